package com.vivo.unionsdk.open;

/** Stand-in for vivo's union SDK (a sign-in and billing service that is not served here); see VivoUnionSDK. */
public class VivoRoleInfo {

	public final String roleId, roleLevel, roleName, serviceAreaId, serviceAreaName;

	public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
		this.roleId = roleId;
		this.roleLevel = roleLevel;
		this.roleName = roleName;
		this.serviceAreaId = serviceAreaId;
		this.serviceAreaName = serviceAreaName;
	}
}
