/*
 * One page of repository rows as parsed by Jackson: each row pairs a category with its list of
 * files, alongside the total, pageIndex and pageSize.
 */
package com.talmevex.android.api.model.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true) 
public class RepositoryInfo implements Serializable {

	public List<RepositoryRow> data;
	public int total;
	public int pageIndex;
	public int pageSize;
	
	@JsonIgnoreProperties(ignoreUnknown = true) 
	public static class Category implements Serializable{
		public int id;
		public String name;
	}

	@JsonIgnoreProperties(ignoreUnknown = true) 
	public static class Kbs implements Serializable{
		public int id;
		public String fileUrl;
		public String name;
		public int file_type;
		/**
		 * create_time is an int, unlike filesize, which is a long.
		 */
		public int create_time;
		public long filesize;
	}
	
	
	public static class RepositoryRow implements Serializable{

		public Category category;
		
		public List<Kbs> kbs;
		
	}
}
