/*
 * Stand-in for the 4399 operate SDK's signed-in user: the sign-in service is not rebuilt here.
 */
package cn.m4399.operate;

public class User {
	private final String uid;

	public User(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
}
