/*
 * Models one page of repository results: paging counters plus rows, each pairing a Category with
 * its list of Kbs.
 */
package com.talmevex.android.trophy.model.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Jackson skips unknown properties here instead of failing, so extra keys in the input do not
 * break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RepositoryInfo implements Serializable {

	public int pageIndex;
	public int pageSize;
	public int total;
	public List<RepositoryRow> data;

	/**
	 * Unlike its siblings, this class has no ignoreUnknown annotation, so with Jackson's default
	 * settings an extra key inside a row fails deserialization.
	 */
	public static class RepositoryRow implements Serializable {
		public Category category;
		public List<Kbs> kbs;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Kbs implements Serializable {
		public int id;
		public String name;
		public String fileUrl;
		public int file_type;
		public int create_time;
		public long filesize;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Category implements Serializable {
		public int id;
		public String name;
	}

}
