/*
 * Wraps a list of label entries, each an id and a name, in a Serializable holder that has no table
 * annotation.
 */
package com.valnozo.edu.model;

import java.io.Serializable;
import java.util.List;

public class CrowdBean implements Serializable {
	private static final long serialVersionUID = 3049182736450912847L;
	private List<AppLabelsEntity> appLabels;// 人群标签

	public List<AppLabelsEntity> getAppLabels() {
		return appLabels;
	}
	public void setAppLabels(List<AppLabelsEntity> appLabels) {
		this.appLabels = appLabels;
	}

	/**
	 * Serializable because serializing a CrowdBean writes each element of appLabels, and that
	 * fails on any element that is not serializable.
	 */
	public static class AppLabelsEntity implements Serializable {
		private static final long serialVersionUID = 8127465093821746502L;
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
