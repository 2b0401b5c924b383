/*
 * Response bean for a home view, holding scalar values (the ints istopic, topictype and
 * app_manager, and the Strings library and library_logo) and twelve lists. Every getter returns
 * the field itself, so lists are shared with the caller, and a list that was never set is null,
 * not empty. Getters and setters are declared in a different order from the fields, which has no
 * effect on behaviour.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.Ad;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.classes.Classify;
import com.jalvilio.elibrary.classes.ImageTopic;
import com.jalvilio.elibrary.classes.Notice;
import com.jalvilio.elibrary.classes.SubTopic;
import com.jalvilio.elibrary.classes.Topic;
import com.jalvilio.elibrary.classes.Topichomes;

import java.util.ArrayList;

public class RSPHome extends EResponse {

	private int istopic;
	private String library;
	private String library_logo;
	private int app_manager;
	private ArrayList<Notice> notices;
	private ArrayList<Ad> ads;
	/**
	 * hots, news, tops and months all hold Book elements, so the compiler cannot catch a list
	 * passed to the wrong one of these four setters.
	 */
	private ArrayList<Book> hots;
	private ArrayList<Book> news;
	private ArrayList<Book> tops;
	private ArrayList<Book> months;
	private ArrayList<Classify> classify;
	/**
	 * topic is a list despite its singular name; istopic and topictype are separate int fields,
	 * and nothing here derives either of them from this list.
	 */
	private ArrayList<Topic> topic;
	private int topictype;
	/**
	 * images and images2 share the same element type and are told apart only by name; setting one
	 * leaves the other untouched.
	 */
	private ArrayList<ImageTopic> images;
	private ArrayList<ImageTopic> images2;
	/**
	 * brands holds SubTopic elements; the class attaches no other rule to it.
	 */
	private ArrayList<SubTopic> brands;
	private ArrayList<Topichomes> topichomes;

	public ArrayList<Topic> getTopic() {
		return topic;
	}

	public void setTopic(ArrayList<Topic> topic) {
		this.topic = topic;
	}

	public ArrayList<Classify> getClassify() {
		return classify;
	}

	public void setClassify(ArrayList<Classify> classify) {
		this.classify = classify;
	}

	public ArrayList<Book> getMonths() {
		return months;
	}

	public void setMonths(ArrayList<Book> months) {
		this.months = months;
	}

	public ArrayList<Book> getTops() {
		return tops;
	}

	public void setTops(ArrayList<Book> tops) {
		this.tops = tops;
	}

	public ArrayList<Book> getNews() {
		return news;
	}

	public void setNews(ArrayList<Book> news) {
		this.news = news;
	}

	public ArrayList<Book> getHots() {
		return hots;
	}

	public void setHots(ArrayList<Book> hots) {
		this.hots = hots;
	}

	public ArrayList<Notice> getNotices() {
		return notices;
	}

	public void setNotices(ArrayList<Notice> notices) {
		this.notices = notices;
	}

	public ArrayList<Ad> getAds() {
		return ads;
	}

	public void setAds(ArrayList<Ad> ads) {
		this.ads = ads;
	}

	public int getIstopic() {
		return istopic;
	}

	public void setIstopic(int istopic) {
		this.istopic = istopic;
	}

	public int getTopictype() {
		return topictype;
	}

	public void setTopictype(int topictype) {
		this.topictype = topictype;
	}

	public String getLibrary() {
		return library;
	}

	public void setLibrary(String library) {
		this.library = library;
	}

	public ArrayList<ImageTopic> getImages() {
		return images;
	}

	public void setImages(ArrayList<ImageTopic> images) {
		this.images = images;
	}

	public ArrayList<ImageTopic> getImages2() {
		return images2;
	}

	public void setImages2(ArrayList<ImageTopic> images2) {
		this.images2 = images2;
	}

	public ArrayList<SubTopic> getBrands() {
		return brands;
	}

	public void setBrands(ArrayList<SubTopic> brands) {
		this.brands = brands;
	}

	public ArrayList<Topichomes> getTopichomes() {
		return topichomes;
	}

	public void setTopichomes(ArrayList<Topichomes> topichomes) {
		this.topichomes = topichomes;
	}

	public int getApp_manager() {
		return app_manager;
	}

	public void setApp_manager(int app_manager) {
		this.app_manager = app_manager;
	}

	public String getLibrary_logo() {
		return library_logo;
	}

	public void setLibrary_logo(String library_logo) {
		this.library_logo = library_logo;
	}

}
