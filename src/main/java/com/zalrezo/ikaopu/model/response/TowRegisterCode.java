/*
 * Holds two registration code strings side by side; with no @JsonProperty on the private fields,
 * any bean mapping goes through the getter and setter names.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

public class TowRegisterCode implements Serializable{
	
	private String RegisterCodeone;
	private String RegisterCodetwo;

	public String getRegisterCodeone() {
		return RegisterCodeone;
	}

	public void setRegisterCodeone(String registerCodeone) {
		RegisterCodeone = registerCodeone;
	}

	public String getRegisterCodetwo() {
		return RegisterCodetwo;
	}

	public void setRegisterCodetwo(String registerCodetwo) {
		RegisterCodetwo = registerCodetwo;
	}

}
