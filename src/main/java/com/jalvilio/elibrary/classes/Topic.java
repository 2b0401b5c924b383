/*
 * Holds a topic with its sub-topics and books, and can turn itself into a Classify by mapping each
 * sub-topic through its own getSubClassify.
 */
package com.jalvilio.elibrary.classes;

import java.util.ArrayList;

public class Topic {
	
	private int id;
	private String name;
	private ArrayList<SubTopic> list;
	private ArrayList<Book> topicBooks;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList<SubTopic> getList() {
		return list;
	}
	public void setList(ArrayList<SubTopic> list) {
		this.list = list;
	}
	
	public ArrayList<Book> getTopicBooks() {
		return topicBooks;
	}
	public void setTopicBooks(ArrayList<Book> topicBooks) {
		this.topicBooks = topicBooks;
	}
	
	/**
	 * Only id, name and the sub-topics are copied, and topicBooks is dropped. When list is null
	 * the Classify gets no list set, and a null element would throw NullPointerException at
	 * getSubClassify.
	 */
	public Classify getClassify(){
		Classify classify=new Classify();
		classify.setId(id);
		classify.setName(name);
		if(list!=null){
			ArrayList<SubClassify> subclassifys=new ArrayList<SubClassify>(list.size());
			for (SubTopic s : list) {
				SubClassify subClassify = s.getSubClassify();
				subclassifys.add(subClassify);
			}
			classify.setList(subclassifys);
		}
		return classify;
	}
}
