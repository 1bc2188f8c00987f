/*
 * Holds a gender, a passport id and a birthday as strings, plus a list of Data entries. Each entry
 * pairs a type string with a map of questions whose values are untyped Objects.
 */
package com.renlario.maskmanager.bean;

import java.util.List;
import java.util.Map;

public class CeShiShuJuBean {
	private String GenderID;// 性别
	private String PassportID;// 用户ID
	private String Birthday;// 生日
	/**
	 * Has no access modifier, so code in this package can read or replace the list without going
	 * through the accessors.
	 */
	List<Data> QuestionOptions;

	public String getGenderID() {
		return GenderID;
	}

	public void setGenderID(String genderID) {
		GenderID = genderID;
	}

	public String getPassportID() {
		return PassportID;
	}

	public void setPassportID(String passportID) {
		PassportID = passportID;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public List<Data> getQuestionOptions() {
		return QuestionOptions;
	}

	public void setQuestionOptions(List<Data> questionOptions) {
		QuestionOptions = questionOptions;
	}

	public static class Data {
		private String type;
		/**
		 * Values are plain Objects, so callers must cast each one to the type they expect.
		 */
		private Map<String, Object> questions;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public Map<String, Object> getQuestions() {
			return questions;
		}

		public void setQuestions(Map<String, Object> questions) {
			this.questions = questions;
		}
	}
}
