/*
 * Two-level category tree in which CourseClass holds a list of DataEntity entries, each holding a
 * list of DataSecond entries with an id and a name. It carries no afinal annotations, so it is
 * only a serializable container, and the nested classes are static, so each can be created without
 * an outer instance.
 */
package com.valnozo.edu.model;

import java.io.Serializable;
import java.util.List;

public class CourseClass implements Serializable {
	private static final long serialVersionUID = 5862041517632840691L;
	/**
	 * Null until setData is called, since no empty list is created, so callers that iterate it
	 * must check for null.
	 */
	private List<DataEntity> data;

	public List<DataEntity> getData() {
		return data;
	}
	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public static class DataEntity implements Serializable {
		private static final long serialVersionUID = 2219804375126603478L;
		private String id;
		private String name;
		private List<DataSecond> dataSecond;// 二级分类

		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public List<DataSecond> getDataSecond() {
			return dataSecond;
		}
		public void setDataSecond(List<DataSecond> dataSecond) {
			this.dataSecond = dataSecond;
		}

		public static class DataSecond implements Serializable {
			private static final long serialVersionUID = 7405316129872654310L;
			private String id;
			private String name;

			public String getId() {
				return id;
			}
			public void setId(String id) {
				this.id = id;
			}
			public String getName() {
				return name;
			}
			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
