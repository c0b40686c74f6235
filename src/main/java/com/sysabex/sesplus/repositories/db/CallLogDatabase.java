package com.sysabex.sesplus.repositories.db;

import unnamed.ColumnConverters;
import unnamed.CallLogConverters;
import unnamed.ValueConverters;
import unnamed.CallLogUnionView;
import unnamed.ContactEntity;
import unnamed.CallLogDao;
import unnamed.jz4;
import unnamed.CallServiceLogEntity;
import unnamed.EntityConverters;
import unnamed.PostGroupCallLogEntity;
import unnamed.PostGroupCallParticipantEntity;
import unnamed.pl6;
import unnamed.sd1;
import unnamed.t48;
import unnamed.VoiceMailLogEntity;

/**
 * Version 3 must equal the version the open callback in CallLogDatabase_Impl is built with. Any
 * change to the listed entities or view changes the schema and needs a new version.
 */
@t48({CallLogConverters.class, EntityConverters.class,
		ColumnConverters.class, ValueConverters.class})
@sd1(entities = {CallServiceLogEntity.class, ContactEntity.class,
		VoiceMailLogEntity.class,
		PostGroupCallLogEntity.class, PostGroupCallParticipantEntity.class},
		views = {CallLogUnionView.class},
		version = 3,
		exportSchema = true)
public abstract class CallLogDatabase extends pl6
{
	@jz4
	public abstract CallLogDao getCallLogDao();
}
