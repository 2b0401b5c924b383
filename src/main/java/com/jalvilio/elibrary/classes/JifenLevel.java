/*
 * Serializable value holder for an int id and nine image strings, grouped as three numbered sets
 * that each have logo, image_jing and image_dong. Each field has a plain getter and setter with no
 * validation, so any string, including null, is accepted and returned unchanged.
 */
package com.jalvilio.elibrary.classes;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization, and every field
 * is an int or a String, both of which are serializable.
 */
public class JifenLevel implements Serializable {
	
	private int id;
    /**
     * Sets 2 and 3 repeat this same trio, and the digit suffix is the only thing that tells them
     * apart, so a caller picks a set by calling the matching getter.
     */
    private String logo1;
    private String image_jing1;
    private String image_dong1;
    private String logo2;
    private String image_jing2;
    private String image_dong2;
    private String logo3;
    private String image_jing3;
    private String image_dong3;

    public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLogo1() {
        return logo1;
    }

    public void setLogo1(String logo1) {
        this.logo1 = logo1;
    }

    public String getImage_jing1() {
        return image_jing1;
    }

    public void setImage_jing1(String image_jing1) {
        this.image_jing1 = image_jing1;
    }

    public String getImage_dong1() {
        return image_dong1;
    }

    public void setImage_dong1(String image_dong1) {
        this.image_dong1 = image_dong1;
    }

    public String getLogo2() {
        return logo2;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }

    public String getImage_jing2() {
        return image_jing2;
    }

    public void setImage_jing2(String image_jing2) {
        this.image_jing2 = image_jing2;
    }

    public String getImage_dong2() {
        return image_dong2;
    }

    public void setImage_dong2(String image_dong2) {
        this.image_dong2 = image_dong2;
    }

    public String getLogo3() {
        return logo3;
    }

    public void setLogo3(String logo3) {
        this.logo3 = logo3;
    }

    public String getImage_jing3() {
        return image_jing3;
    }

    public void setImage_jing3(String image_jing3) {
        this.image_jing3 = image_jing3;
    }

    public String getImage_dong3() {
        return image_dong3;
    }

    public void setImage_dong3(String image_dong3) {
        this.image_dong3 = image_dong3;
    }
}
