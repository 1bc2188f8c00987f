/*
 * Holds a skin analysis response: a Data object with a result string, an age string and a
 * SkinAnalysisList of one string per skin type. Unlike the other response beans here, it has no
 * status or reason. All values are Strings and stay null until set.
 */
package com.renlario.maskmanager.bean;

public class PersonalAnalysisBean {

	private Data data;
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Explicit no-argument constructor, equivalent to the default. It keeps new
	 * PersonalAnalysisBean() working even if other constructors are added later.
	 */
	public PersonalAnalysisBean() {
		super();
	}

	
	/**
	 * Non-static, so a Data instance needs an enclosing PersonalAnalysisBean.
	 */
	public class Data {
		private String SkinAnalysisResult;

		private String SkinAge;

		public String getSkinAnalysisResult() {
			return SkinAnalysisResult;
		}

		public void setSkinAnalysisResult(String skinAnalysisResult) {
			SkinAnalysisResult = skinAnalysisResult;
		}

		public SkinAnalysisList getSkinAnalysisList() {
			return SkinAnalysisList;
		}

		public void setSkinAnalysisList(SkinAnalysisList skinAnalysisList) {
			SkinAnalysisList = skinAnalysisList;
		}

		public String getSkinAge() {
			return SkinAge;
		}

		public void setSkinAge(String skinAge) {
			SkinAge = skinAge;
		}

		private SkinAnalysisList SkinAnalysisList;
	}

	/**
	 * A single object, not a collection, holding one String per skin type, five in all. It is
	 * non-static, so creating one needs an enclosing PersonalAnalysisBean.
	 */
	public class SkinAnalysisList {
		private String DrySkin;

		private String OilySkin;

		private String MixedSkin;

		private String NeutralSkin;

		public String getDrySkin() {
			return DrySkin;
		}

		public void setDrySkin(String drySkin) {
			DrySkin = drySkin;
		}

		public String getOilySkin() {
			return OilySkin;
		}

		public void setOilySkin(String oilySkin) {
			OilySkin = oilySkin;
		}

		public String getMixedSkin() {
			return MixedSkin;
		}

		public void setMixedSkin(String mixedSkin) {
			MixedSkin = mixedSkin;
		}

		public String getNeutralSkin() {
			return NeutralSkin;
		}

		public void setNeutralSkin(String neutralSkin) {
			NeutralSkin = neutralSkin;
		}

		public String getSensitiveSkin() {
			return SensitiveSkin;
		}

		public void setSensitiveSkin(String sensitiveSkin) {
			SensitiveSkin = sensitiveSkin;
		}

		private String SensitiveSkin;
	}
}
