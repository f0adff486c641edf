package com.beltato.supersdk.request;

import java.util.Comparator;

import org.apache.http.NameValuePair;

/**
 * Orders NameValuePairs by name with String.compareTo, so uppercase names sort before lowercase
 * ones. The constructor argument is ignored, and any other element type throws ClassCastException.
 */
final class OauthParamNameComparator implements Comparator {

	OauthParamNameComparator(SignedRequest signedRequest) {
	}

	public final int compare(Object obj1, Object obj2) {
		NameValuePair nameValuePair = (NameValuePair) obj1;
		NameValuePair nameValuePair2 = (NameValuePair) obj2;
		return nameValuePair.getName().compareTo(nameValuePair2.getName());
	}
}
