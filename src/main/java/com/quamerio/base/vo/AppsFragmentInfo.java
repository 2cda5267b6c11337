/*
 * Carries one tab's settings between screens, either as a Parcelable in intent extras or as a
 * Serializable in a Bundle. The setters fill it and the pages read it through the getters. The
 * parcel form writes ten strings and then the index in a fixed order, and the private Parcel
 * constructor reads them back in that same order.
 */
package com.quamerio.base.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One tab: its name, layout, title and the class that shows it. Strings start as "", never null.
 */
public class AppsFragmentInfo implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	private String sysTabName = "";
	private String sysTabNameTag = "";
	private String layout = "";
	private String customizeTabId = "";
	private String title = "";
	private String color = "";
	private String searchBarColor = "";
	private String homePage = "";
	private String className = "";
	private String iconURL = "";
	/**
	 * The only non-string field, so it is parceled with writeInt after all the strings.
	 */
	private int index;

	public AppsFragmentInfo() {
	}

	/**
	 * Must read fields in exactly the order writeToParcel writes them; if two reads swap places, a
	 * title would land in layout, for example, and no error would be raised.
	 */
	private AppsFragmentInfo(Parcel in) {
		sysTabName = in.readString();
		sysTabNameTag = in.readString();
		layout = in.readString();
		customizeTabId = in.readString();
		title = in.readString();
		color = in.readString();
		searchBarColor = in.readString();
		homePage = in.readString();
		className = in.readString();
		iconURL = in.readString();
		index = in.readInt();
	}

	/**
	 * A new field must be written here and read in the Parcel constructor at the same position.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(sysTabName);
		out.writeString(sysTabNameTag);
		out.writeString(layout);
		out.writeString(customizeTabId);
		out.writeString(title);
		out.writeString(color);
		out.writeString(searchBarColor);
		out.writeString(homePage);
		out.writeString(className);
		out.writeString(iconURL);
		out.writeInt(index);
	}

	@Override
	public int describeContents() {
		// None of the fields is a file descriptor, so no content flags are reported.
		return 0;
	}

	/**
	 * Android finds this static field by name to rebuild the objects, for example when
	 * getParcelableArrayListExtra reads a tab list.
	 */
	public static final Parcelable.Creator<AppsFragmentInfo> CREATOR = new Parcelable.Creator<AppsFragmentInfo>() {
		public AppsFragmentInfo createFromParcel(Parcel in) {
			return new AppsFragmentInfo(in);
		}

		public AppsFragmentInfo[] newArray(int size) {
			return new AppsFragmentInfo[size];
		}
	};

	public String getSysTabName() {
		return sysTabName;
	}

	public void setSysTabName(String sysTabName) {
		this.sysTabName = sysTabName;
	}

	public String getSysTabNameTag() {
		return sysTabNameTag;
	}

	public void setSysTabNameTag(String sysTabNameTag) {
		this.sysTabNameTag = sysTabNameTag;
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public String getCustomizeTabId() {
		return customizeTabId;
	}

	public void setCustomizeTabId(String customizeTabId) {
		this.customizeTabId = customizeTabId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setSearchBarColor(String searchBarColor) {
		this.searchBarColor = searchBarColor;
	}

	public String getHomePage() {
		return homePage;
	}

	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
