/*
 * Holds a photo-sharing post: a list of image entries, the user, the snatch ID and a testimonial
 * text. It does not extend BaseRequestInfo and is not Serializable, so none of the
 * reflection-based signing or parameter building applies to it.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.Postinfo;

import java.util.ArrayList;

/**
 * 晒图实体类
 *
 */
public class PostedSun {
	private  ArrayList<Postinfo> ImgList;
	private   String   UserID;
	private String SnatchID ;
	private String Testimonials;
	public ArrayList<Postinfo> getImgList() {
		return ImgList;
	}
	public void setImgList(ArrayList<Postinfo> imgList) {
		ImgList = imgList;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getSnatchID() {
		return SnatchID;
	}
	public void setSnatchID(String snatchID) {
		SnatchID = snatchID;
	}
	public String getTestimonials() {
		return Testimonials;
	}
	public void setTestimonials(String testimonials) {
		Testimonials = testimonials;
	}
	
	

}
