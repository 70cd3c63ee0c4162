/*
 * Declares no methods; it is the callback type that LTGuestBind takes.
 */
package com.bh.sdk.ltlistener;

public interface IBindAccountListener {
}
