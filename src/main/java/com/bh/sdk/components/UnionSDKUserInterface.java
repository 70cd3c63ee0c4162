/*
 * Routes the game's user-related calls, through one lazily created shared instance, to components
 * that ComponentFactory supplies. init must run first: until then both component references are
 * null, so every action method does nothing and each query returns a fixed default. The extension
 * component is set only when UnionSDKInterface reports the extension flag as "1"; otherwise the
 * window, bind, reward, QR and guest calls stay no-ops.
 */
package com.bh.sdk.components;

import android.app.Activity;

import com.bh.sdk.ComponentFactory;
import com.bh.sdk.IUser;
import com.bh.sdk.Interface.LTUnionExtension;
import com.bh.sdk.LTEntity;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.ltlistener.IBindAccountListener;
import com.bh.sdk.ltlistener.IBindListener;
import com.bh.sdk.ltlistener.IGiftListener;
import com.bh.sdk.ltlistener.IGuestListener;
import com.bh.sdk.utils.SDKTools;

public class UnionSDKUserInterface {
	
	private static UnionSDKUserInterface instance;
	private IUser userComponent;
	private LTUnionExtension ltUnionExtension;
	public IGiftListener iGiftListener;
		
	private UnionSDKUserInterface() {

	}
	
	/**
	 * Calling init again replaces the user component. The extension reference is overwritten only
	 * when the flag is "1", so an earlier one stays if the flag later differs.
	 */
	public void init () {
		
		userComponent =  (IUser) ComponentFactory.getInstance().initComponent(1);
		if ("1".equals(UnionSDKInterface.getInstance().getLTExtention())) {
        	SDKTools.loge("LTUnionExtension is init");
        	ltUnionExtension = (LTUnionExtension) ComponentFactory.getInstance().initComponent(1);
        }
	}
	
	/**
	 * Each extension method below does nothing when the extension was not set at init, and none of
	 * them tells the caller so.
	 */
	public void isDefaultShowWindowManager(boolean isShow){
		if (ltUnionExtension != null) {
			ltUnionExtension.isDefaultShowWindowManager(isShow);
		}
	}
	
	public void showWindowManager(Activity activity, String gameReturn, String TaskIn, String CallBack){
		
		if (ltUnionExtension != null) {
			ltUnionExtension.showWindowManager(activity, gameReturn, TaskIn, CallBack);
		}
		
	}
	
	public void closeWindowManager( ){
		
		if (ltUnionExtension != null) {
			ltUnionExtension.closeWindowManager();
		}
		
	}
	
	public void isUserBind(IBindListener iBindListener){
		
		if (ltUnionExtension != null) {
			ltUnionExtension.isUserBind(iBindListener);
		}
		
	}
	
	public void getIntoBindWeb(){
		
		if (ltUnionExtension != null) {
			ltUnionExtension.getIntoBindWeb();
		}
		
	}
	
	public void isUserReceiveAward(IGiftListener iGiftListener){
		
		if (ltUnionExtension != null) {
			ltUnionExtension.isUserReceiveAward(iGiftListener);
		}
		
	}
	
	public void LTUserReceivedReward( ){
		
		if (ltUnionExtension != null) {
			ltUnionExtension.LTUserReceivedReward();
		}
		
	}
	
	public void LTQrSweepForPc(){
		
		if (ltUnionExtension !=null) {
			ltUnionExtension.LTQrSweepForPc();
		}
	}
	
	public void LTIsGuest(Activity activity, IGuestListener iGuestListener){
		if (ltUnionExtension != null) {
			ltUnionExtension.LTIsGUest(activity, iGuestListener);
		}
	}
	
	public void LTGuestBind(Activity activity, int which, IBindAccountListener iBindAccountListener){
		if (ltUnionExtension != null) {
			ltUnionExtension.LTGuestBind(activity, which, iBindAccountListener);
		}
	}
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards; it does not run
	 * init.
	 */
	public static UnionSDKUserInterface getInstance(){
		
		if (instance == null) {
			instance = new UnionSDKUserInterface();
		}
		
		return instance;
	}

	/**
	 * The user methods likewise do nothing before init or when the factory gave no component.
	 */
	public void UnionSDKShowLoginView() {
		
		if(null!=userComponent){
			userComponent.login();
		}		
	}

	public void UnionSDKLogout() {
		if(null!=userComponent){
			userComponent.logout();
		}
	}
	
	public void UnionSDKShowUserCenter(){
		if(null!=userComponent){
			userComponent.accountcenter();
		}
	}
	
	public void UnionSDKShowExitgame(){
		if(null!=userComponent){
			userComponent.exitgame();
		}
	}
	
	public void UnionSDKShowWindowManager(boolean isshow) {
		if(null!=userComponent){
			userComponent.showwindowmanager(isshow);	
		}
	}
	
	/**
	 * Defaults used while userComponent is null: true here, 2 for UnionSDKIsMusic, true for
	 * UnionSDKIsShowMoreGames and an empty string for UnionSDKExtension.
	 */
	public boolean UnionSDKIsLTExitGame() {
		return userComponent == null ? true : userComponent.isltexitgame();
	}
	
	public void UnionSDKRoleInfo(RoleInfo roleinfo, LTEntity ltEntity) {
		if(null!=userComponent){
			userComponent.sendRoleInfo(roleinfo, ltEntity);
		}
	}
	
	/**
	 * Callers cannot tell this fallback 2 apart from a component that itself returns 2.
	 */
	public int UnionSDKIsMusic(){
		return userComponent == null ? 2 : userComponent.IsMusic();
	}
	
	public boolean UnionSDKIsShowMoreGames(){
		return userComponent == null ? true : userComponent.IsShowMoreGames();
	}
	
	public void UnionSDKMoreGames(){
		if(null!=userComponent){
			userComponent.MoreGames();
		}
	}
	
	public String UnionSDKExtension(){
		return userComponent == null ? "" : userComponent.Extension();
	}
}
