/*
 * Models repository search results: a page index and total with rows that each pair a Category
 * with a list of Kbs. A RepositoryDetail shape holds a single Category and a single Kbs.
 */
package com.talmevex.android.trophy.model.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchRepositoryResult {

	public int pageIndex;
	public int total;
	public List<RepositoryRow> rows;

	/**
	 * This class is neither Serializable nor annotated with ignoreUnknown, so with Jackson's
	 * default settings an unknown key inside a row fails deserialization.
	 */
	public static class RepositoryRow {
		public Category category;
		public List<Kbs> kbs;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class RepositoryDetail implements Serializable {
		public Category category;
		public Kbs kbs;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Kbs implements Serializable {
		public int id;
		public String name;
		public String fileUrl;
		public int file_type;
		public long filesize;
		public int attend_number;
		public int praise_number;
		public String hasFavorite;
		public int favorite_id;
		public int hasFriend;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Category implements Serializable {
		public int id;
		public String name;
	}

}
