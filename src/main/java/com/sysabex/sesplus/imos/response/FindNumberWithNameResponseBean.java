/*
 * Holds one page of results from a name-based number search, together with the search's own
 * parameters and counters. Every field is a wrapper or a String, so a value the server omits stays
 * null instead of taking a zero or false default. It does not extend BaseResponseModel, so it
 * carries no error block or transaction id.
 */
package com.sysabex.sesplus.imos.response;

import com.sysabex.sesplus.imos.dto.PhoneBookDetailList;

import java.util.List;

public class FindNumberWithNameResponseBean
{
	private Integer currentPageNumber;
	private Boolean hasMoreRecord;
	/**
	 * Starts as null, not an empty list, so a reply without results leaves it null and callers
	 * must check before iterating.
	 */
	private List<PhoneBookDetailList> phoneBookDetailList = null;
	/**
	 * Kept as raw text; no date parsing happens here.
	 */
	private String searchDate;
	private String searchId;
	private Integer searchLeft;
	private String searchStatus;
	private Integer searchType;
	private Integer searchedCityId;
	private String searchedDistrict;
	private String searchedGsm;
	private String searchedName;
	private String searchedSurName;

	public Integer getCurrentPageNumber()
	{
		// Returns the wrapper as stored, so assigning it to an int throws NullPointerException
		// when the value was absent; searchLeft, searchType and searchedCityId behave the same.
		return currentPageNumber;
	}

	public Boolean getHasMoreRecord()
	{
		// Returns null rather than false when the flag was omitted, so a bare if
		// (getHasMoreRecord()) throws in that case.
		return hasMoreRecord;
	}

	public List<PhoneBookDetailList> getPhoneBookDetailList()
	{
		return phoneBookDetailList;
	}

	public String getSearchDate()
	{
		return searchDate;
	}

	public String getSearchId()
	{
		return searchId;
	}

	public Integer getSearchLeft()
	{
		return searchLeft;
	}

	public String getSearchStatus()
	{
		return searchStatus;
	}

	public Integer getSearchType()
	{
		return searchType;
	}

	public Integer getSearchedCityId()
	{
		return searchedCityId;
	}

	public String getSearchedDistrict()
	{
		return searchedDistrict;
	}

	public String getSearchedGsm()
	{
		return searchedGsm;
	}

	public String getSearchedName()
	{
		return searchedName;
	}

	public String getSearchedSurName()
	{
		return searchedSurName;
	}

	public void setCurrentPageNumber(Integer currentPageNumber)
	{
		this.currentPageNumber = currentPageNumber;
	}

	public void setHasMoreRecord(Boolean hasMoreRecord)
	{
		this.hasMoreRecord = hasMoreRecord;
	}

	public void setPhoneBookDetailList(List<PhoneBookDetailList> phoneBookDetailList)
	{
		this.phoneBookDetailList = phoneBookDetailList;
	}

	public void setSearchDate(String searchDate)
	{
		this.searchDate = searchDate;
	}

	public void setSearchId(String searchId)
	{
		this.searchId = searchId;
	}

	public void setSearchLeft(Integer searchLeft)
	{
		this.searchLeft = searchLeft;
	}

	public void setSearchStatus(String searchStatus)
	{
		this.searchStatus = searchStatus;
	}

	public void setSearchType(Integer searchType)
	{
		this.searchType = searchType;
	}

	public void setSearchedCityId(Integer searchedCityId)
	{
		this.searchedCityId = searchedCityId;
	}

	public void setSearchedDistrict(String searchedDistrict)
	{
		this.searchedDistrict = searchedDistrict;
	}

	public void setSearchedGsm(String searchedGsm)
	{
		this.searchedGsm = searchedGsm;
	}

	public void setSearchedName(String searchedName)
	{
		this.searchedName = searchedName;
	}

	public void setSearchedSurName(String searchedSurName)
	{
		this.searchedSurName = searchedSurName;
	}

	@Override
	public String toString()
	{
		// Prints all thirteen fields in declaration order, with strings quoted and the list shown
		// through its own toString.
		return "FindNumberWithNameResponseBean{"
			   + "currentPageNumber=" + currentPageNumber
			   + ", hasMoreRecord=" + hasMoreRecord
			   + ", phoneBookDetailList=" + phoneBookDetailList
			   + ", searchDate='" + searchDate + '\''
			   + ", searchId='" + searchId + '\''
			   + ", searchLeft=" + searchLeft
			   + ", searchStatus='" + searchStatus + '\''
			   + ", searchType=" + searchType
			   + ", searchedCityId=" + searchedCityId
			   + ", searchedDistrict='" + searchedDistrict + '\''
			   + ", searchedGsm='" + searchedGsm + '\''
			   + ", searchedName='" + searchedName + '\''
			   + ", searchedSurName='" + searchedSurName + '\''
			   + '}';
	}
}
