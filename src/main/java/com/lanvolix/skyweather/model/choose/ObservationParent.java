/*
 * Holds up to twenty observation stations in fixed slots obs1 to obs20, filled by Gson from keys
 * of the same names; a slot stays null when its key is absent. The Parcelable methods write and
 * read the slots one by one in slot order. getObservationIDs flattens the non-null slots into one
 * comma-separated id string. Like the other decoded response types, it returns list type 9 and no
 * view.
 */
package com.lanvolix.skyweather.model.choose;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lanvolix.skyweather.model.ListItem;

public class ObservationParent extends ListItem implements Parcelable {
	
	/**
	 * Each slot is its own field rather than a list entry, so only keys obs1 to obs20 are read;
	 * Gson skips any other key in the JSON.
	 */
	@SerializedName("obs1")
	private ObservationObject obs1;
	@SerializedName("obs2")
	private ObservationObject obs2;
	@SerializedName("obs3")
	private ObservationObject obs3;
	@SerializedName("obs4")
	private ObservationObject obs4;
	@SerializedName("obs5")
	private ObservationObject obs5;
	@SerializedName("obs6")
	private ObservationObject obs6;
	@SerializedName("obs7")
	private ObservationObject obs7;
	@SerializedName("obs8")
	private ObservationObject obs8;
	@SerializedName("obs9")
	private ObservationObject obs9;
	@SerializedName("obs10")
	private ObservationObject obs10;
	@SerializedName("obs11")
	private ObservationObject obs11;
	@SerializedName("obs12")
	private ObservationObject obs12;
	@SerializedName("obs13")
	private ObservationObject obs13;
	@SerializedName("obs14")
	private ObservationObject obs14;
	@SerializedName("obs15")
	private ObservationObject obs15;
	@SerializedName("obs16")
	private ObservationObject obs16;
	@SerializedName("obs17")
	private ObservationObject obs17;
	@SerializedName("obs18")
	private ObservationObject obs18;
	@SerializedName("obs19")
	private ObservationObject obs19;
	@SerializedName("obs20")
	private ObservationObject obs20;
	
	//Constructors
	//1
	public ObservationParent () {}
	
	//2
	public ObservationParent(Parcel in) {
		// Slots are read back in the order writeToParcel wrote them; reordering either side hands
		// each station to the wrong slot.
		obs1 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs2 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs3 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs4 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs5 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs6 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs7 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs8 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs9 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs10 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs11 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs12 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs13 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs14 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs15 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs16 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs17 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs18 = in.readParcelable(ObservationObject.class.getClassLoader());
		obs19 = in.readParcelable(ObservationObject.class.getClassLoader());
		// Twenty reads match the twenty writes in writeToParcel, and a slot written as null reads
		// back as null.
		obs20 = in.readParcelable(ObservationObject.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the class name or a null marker first, so empty and filled slots
		// both keep their place in the stream.
		dest.writeParcelable(obs1, flags);
		dest.writeParcelable(obs2, flags);
		dest.writeParcelable(obs3, flags);
		dest.writeParcelable(obs4, flags);
		dest.writeParcelable(obs5, flags);
		dest.writeParcelable(obs6, flags);
		dest.writeParcelable(obs7, flags);
		dest.writeParcelable(obs8, flags);
		dest.writeParcelable(obs9, flags);
		dest.writeParcelable(obs10, flags);
		dest.writeParcelable(obs11, flags);
		dest.writeParcelable(obs12, flags);
		dest.writeParcelable(obs13, flags);
		dest.writeParcelable(obs14, flags);
		dest.writeParcelable(obs15, flags);
		dest.writeParcelable(obs16, flags);
		dest.writeParcelable(obs17, flags);
		dest.writeParcelable(obs18, flags);
		dest.writeParcelable(obs19, flags);
		// Adding a slot means one more write here, one more read in the Parcel constructor and one
		// more check in getObservationIDs, each at the same position.
		dest.writeParcelable(obs20, flags);
	}
	
	/**
	 * Android finds this public static CREATOR by name when rebuilding the object, for example
	 * when ChooseResponse reads its obs_stations.
	 */
	public static Parcelable.Creator<ObservationParent> CREATOR = new Parcelable.Creator<ObservationParent>() {
		
		@Override
		public ObservationParent[] newArray(int size) {
			return new ObservationParent[size];
		}
		
		@Override
		public ObservationParent createFromParcel(Parcel source) {
			return new ObservationParent(source);
		}
	};

	@Override
	public int getType() {
		return 9;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		return null;
	}

	/**
	 * Each getter returns its slot as stored, which is null when that station key was missing.
	 */
	public ObservationObject getObs1() {
		return obs1;
	}

	public void setObs1(ObservationObject obs1) {
		this.obs1 = obs1;
	}

	public ObservationObject getObs2() {
		return obs2;
	}

	public void setObs2(ObservationObject obs2) {
		this.obs2 = obs2;
	}

	public ObservationObject getObs3() {
		return obs3;
	}

	public void setObs3(ObservationObject obs3) {
		this.obs3 = obs3;
	}

	public ObservationObject getObs4() {
		return obs4;
	}

	public void setObs4(ObservationObject obs4) {
		this.obs4 = obs4;
	}

	public ObservationObject getObs5() {
		return obs5;
	}

	public void setObs5(ObservationObject obs5) {
		this.obs5 = obs5;
	}

	public ObservationObject getObs6() {
		return obs6;
	}

	public void setObs6(ObservationObject obs6) {
		this.obs6 = obs6;
	}

	public ObservationObject getObs7() {
		return obs7;
	}

	public void setObs7(ObservationObject obs7) {
		this.obs7 = obs7;
	}

	public ObservationObject getObs8() {
		return obs8;
	}

	public void setObs8(ObservationObject obs8) {
		this.obs8 = obs8;
	}

	public ObservationObject getObs9() {
		return obs9;
	}

	public void setObs9(ObservationObject obs9) {
		this.obs9 = obs9;
	}

	public ObservationObject getObs10() {
		return obs10;
	}

	public void setObs10(ObservationObject obs10) {
		this.obs10 = obs10;
	}

	public ObservationObject getObs11() {
		return obs11;
	}

	public void setObs11(ObservationObject obs11) {
		this.obs11 = obs11;
	}

	public ObservationObject getObs12() {
		return obs12;
	}

	public void setObs12(ObservationObject obs12) {
		this.obs12 = obs12;
	}

	public ObservationObject getObs13() {
		return obs13;
	}

	public void setObs13(ObservationObject obs13) {
		this.obs13 = obs13;
	}

	public ObservationObject getObs14() {
		return obs14;
	}

	public void setObs14(ObservationObject obs14) {
		this.obs14 = obs14;
	}

	public ObservationObject getObs15() {
		return obs15;
	}

	public void setObs15(ObservationObject obs15) {
		this.obs15 = obs15;
	}

	public ObservationObject getObs16() {
		return obs16;
	}

	public void setObs16(ObservationObject obs16) {
		this.obs16 = obs16;
	}

	public ObservationObject getObs17() {
		return obs17;
	}

	public void setObs17(ObservationObject obs17) {
		this.obs17 = obs17;
	}

	public ObservationObject getObs18() {
		return obs18;
	}

	public void setObs18(ObservationObject obs18) {
		this.obs18 = obs18;
	}

	public ObservationObject getObs19() {
		return obs19;
	}

	public void setObs19(ObservationObject obs19) {
		this.obs19 = obs19;
	}

	public ObservationObject getObs20() {
		return obs20;
	}

	public void setObs20(ObservationObject obs20) {
		this.obs20 = obs20;
	}
	
	/**
	 * Joins the station ids with commas in slot order, skipping null slots. For example, obs1 =
	 * "101", obs2 = null and obs3 = "103" give "101,103". When every slot is null the result is an
	 * empty string. When obs1 is null but obs2 is "102", the result is "102": the comma before the
	 * first id written is dropped.
	 */
	public String getObservationIDs() {
		// Ids are collected in slot order, obs1 first.
		StringBuilder stringIds = new StringBuilder();
		if (obs1 != null) {
			stringIds.append(obs1.getId());
		} else {
			// Appending the empty string leaves the builder empty, so when obs1 is absent the
			// first id written later starts with a comma.
			stringIds.append("");
		}
		if (obs2 != null) {
			// Every slot after obs1 is prefixed with a comma; a leading one is dropped at the end.
			stringIds.append("," + obs2.getId());
		}
		// Each slot is checked on its own, so gaps are allowed: obs3 still appears when obs2 is
		// null.
		if (obs3 != null) {
			stringIds.append("," + obs3.getId());
		}
		if (obs4 != null) {
			stringIds.append("," + obs4.getId());
		}
		if (obs5 != null) {
			stringIds.append("," + obs5.getId());
		}
		if (obs6 != null) {
			stringIds.append("," + obs6.getId());
		}
		if (obs7 != null) {
			stringIds.append("," + obs7.getId());
		}
		if (obs8 != null) {
			stringIds.append("," + obs8.getId());
		}
		if (obs9 != null) {
			stringIds.append("," + obs9.getId());
		}
		if (obs10 != null) {
			stringIds.append("," + obs10.getId());
		}
		if (obs11 != null) {
			stringIds.append("," + obs11.getId());
		}
		if (obs12 != null) {
			stringIds.append("," + obs12.getId());
		}
		if (obs13 != null) {
			stringIds.append("," + obs13.getId());
		}
		if (obs14 != null) {
			stringIds.append("," + obs14.getId());
		}
		if (obs15 != null) {
			stringIds.append("," + obs15.getId());
		}
		if (obs16 != null) {
			stringIds.append("," + obs16.getId());
		}
		if (obs17 != null) {
			stringIds.append("," + obs17.getId());
		}
		if (obs18 != null) {
			stringIds.append("," + obs18.getId());
		}
		if (obs19 != null) {
			stringIds.append("," + obs19.getId());
		}
		if (obs20 != null) {
			stringIds.append("," + obs20.getId());
		}
		// A leading comma can only come from a missing obs1, and there is at most one, so removing
		// the first match is enough. Worked: obs1 null, obs2 "102" and obs5 "105" build
		// ",102,105", which becomes "102,105".
		return stringIds.toString().replaceFirst("^,", "");
	}
	
	

}
