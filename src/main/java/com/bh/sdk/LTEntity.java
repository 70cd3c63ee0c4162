package com.bh.sdk;

/** What the game hands in beside the role info; the channel keeps it. */
public class LTEntity {
}
