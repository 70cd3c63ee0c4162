package com.vivo.unionsdk.open;

/** Stand-in for vivo's union SDK (a sign-in and billing service that is not served here); see VivoUnionSDK. */
public class VivoPayInfo {

	public final String productName, productDesc, productPrice, accessKey, appId, transNo, uid, balance, vipLevel,
			roleLevel, party, roleId, roleName, serverName, extInfo;

	public VivoPayInfo(String productName, String productDesc, String productPrice, String accessKey, String appId,
			String transNo, String uid, String balance, String vipLevel, String roleLevel, String party, String roleId,
			String roleName, String serverName, String extInfo) {
		this.productName = productName;
		this.productDesc = productDesc;
		this.productPrice = productPrice;
		this.accessKey = accessKey;
		this.appId = appId;
		this.transNo = transNo;
		this.uid = uid;
		this.balance = balance;
		this.vipLevel = vipLevel;
		this.roleLevel = roleLevel;
		this.party = party;
		this.roleId = roleId;
		this.roleName = roleName;
		this.serverName = serverName;
		this.extInfo = extInfo;
	}
}
