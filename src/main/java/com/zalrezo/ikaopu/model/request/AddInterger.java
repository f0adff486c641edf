/*
 * Request body for adding points for a game. It has five string fields with plain accessors, and
 * the inherited reflection code in BaseRequestInfo turns them into signed request parameters.
 */
package com.zalrezo.ikaopu.model.request;

public class AddInterger extends BaseRequestInfo {
	/**
	 * Field names are read by reflection, so renaming a field changes both the key that is sent
	 * and the string that is signed.
	 */
	private String GameID;
	private String UserID;
	private String IntegralGameInfoID;
	private String StartKey;
	private String GetPoint;
	
	public String getGameID() {
		return GameID;
	}

	public void setGameID(String gameID) {
		GameID = gameID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getIntegralGameInfoID() {
		return IntegralGameInfoID;
	}

	public void setIntegralGameInfoID(String integralGameInfoID) {
		IntegralGameInfoID = integralGameInfoID;
	}

	public String getStartKey() {
		return StartKey;
	}

	public void setStartKey(String startKey) {
		StartKey = startKey;
	}

	public String getGetPoint() {
		return GetPoint;
	}

	public void setGetPoint(String getPoint) {
		GetPoint = getPoint;
	}
}
