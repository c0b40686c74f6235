package com.sysabex.sesplus.imos.response;

/**
 * A user's profile as the server keeps it: the nickname and the photo's URL. profile is null when
 * the number has none.
 */
public class GetProfileResponseBean extends BaseResponse
{
	private Profile profile;

	public Profile getProfile()
	{
		return profile;
	}

	public static class Profile
	{
		private String nick;
		private String photoUrl;

		public String getNick()
		{
			return nick;
		}

		public String getPhotoUrl()
		{
			return photoUrl;
		}
	}
}
