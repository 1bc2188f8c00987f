package com.renlario.maskmanager.bean;

import java.util.List;

/**
 * Skin test questions (and the synthesis questions): each item is a question with its options.
 * The ids go into view tags split on commas, so they hold no comma.
 */
public class PiFuCeShiBean {
	private String status;
	private String reason;
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		/**
		 * The key "Question" holds one Questions object, and "Option" holds the list of choices.
		 */
		private Questions Question;
		private List<Options> Option;

		public Questions getQuestion() {
			return Question;
		}

		public List<Options> getOption() {
			return Option;
		}
	}

	public static class Questions {
		private String QuestionID;
		private String Context;// 题目

		public String getQuestionID() {
			return QuestionID;
		}

		public String getContext() {
			return Context;
		}
	}

	/**
	 * Uses the same key Context as Questions. Here it holds the text of one choice.
	 */
	public static class Options {
		private String OptionID;
		private String Context;// 选项

		public String getOptionID() {
			return OptionID;
		}

		public String getContext() {
			return Context;
		}
	}
}
