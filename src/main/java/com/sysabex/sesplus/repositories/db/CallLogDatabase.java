/*
 * Room database for call history, voicemails and group calls, at schema version 3 with an exported
 * schema. The generated subclass supplies table creation, schema validation and the DAO.
 */
package com.sysabex.sesplus.repositories.db;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import unnamed.CallTypeConverter;
import unnamed.NumberTypeConverter;
import unnamed.SourceTypeConverter;
import unnamed.StatusConverter;
import unnamed.CallLogUnionView;
import unnamed.ContactEntity;
import unnamed.CallLogDao;
import unnamed.CallServiceLogEntity;
import unnamed.PostGroupCallLogEntity;
import unnamed.PostGroupCallParticipantEntity;
import unnamed.VoiceMailLogEntity;

/**
 * These four converters apply to every entity, view and DAO in this database.
 */
@TypeConverters({CallTypeConverter.class, StatusConverter.class,
		SourceTypeConverter.class, NumberTypeConverter.class})
@Database(entities = {CallServiceLogEntity.class, ContactEntity.class,
		VoiceMailLogEntity.class,
		PostGroupCallLogEntity.class, PostGroupCallParticipantEntity.class},
		views = {CallLogUnionView.class},
		version = 3,
		exportSchema = true)
public abstract class CallLogDatabase extends RoomDatabase
{
	// The subclass creates this DAO on the first call and returns the same instance after that.
	@NonNull
	public abstract CallLogDao getCallLogDao();
}
