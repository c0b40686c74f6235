/*
 * Holds a versioned emoji list and converts it to and from JSON with Gson, which reads and writes
 * the public fields by name.
 */
package com.sysabex.sesplus.imos.response;

import com.google.gson.Gson;
import com.sysabex.sesplus.imos.dto.Emoji;

import java.util.List;

public class EmojiListResponseBean
{
	public static EmojiListResponseBean create(String json)
	{

		// Gson returns null for null or empty input and throws on malformed JSON.
		return new Gson().fromJson(json, EmojiListResponseBean.class);
	}

	public String serialize()
	{
		return new Gson().toJson(this);
	}

	public List<Emoji> emoji = null;

	/**
	 * Stays 0 when the JSON has no version.
	 */
	public int version;

	public List<Emoji> getEmoji()
	{
		return emoji;
	}

	public int getVersion()
	{
		return version;
	}

	public void setEmoji(List<Emoji> emoji)
	{
		this.emoji = emoji;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}

	@Override
	public String toString()
	{
		return "EmojiListResponseBean{"
			   + "version=" + version
			   + ", emoji=" + emoji
			   + '}';
	}
}
