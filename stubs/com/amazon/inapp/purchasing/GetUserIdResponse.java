/* Stand-in for Amazon's in-app purchasing SDK: the answer to a user id request. */
package com.amazon.inapp.purchasing;

public class GetUserIdResponse {
	private final String userId;

	GetUserIdResponse(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
