/*
 * Hosts the contact selection list. onCreate sets the layout, takes the app bar title from the
 * intent and puts the selection fragment into the container. It reuses a fragment it finds in the
 * fragment manager under its class-name tag.
 */
package com.sysabex.sesplus.activities.callwithpicture.contactselect;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.UpCallAppBar;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.ui.main.BaseFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContactSelectPeopleListActivity extends BaseFragmentActivity {

		@NotNull
		public static final String TITLE_KEY = "INTENT_DATA_TITLE_KEY";
		@NotNull
		public static final String CONTACT_KEY = "INTENT_DATA_KEY_CONTACT";
		@NotNull
		public static final Companion COMPANION = new Companion(null);

		// Reuses the fragment if it is already attached.
		public final BaseFragment getContactSelectFragment() {
				ContactSelectPeopleListFragment df = (ContactSelectPeopleListFragment)this
						.getSupportFragmentManager().findFragmentByTag(ContactSelectPeopleListFragment.class.getName());
				if (df == null) {
						df = ContactSelectPeopleListFragment.newInstance();
				}

				return df;
		}

		@Override
		public void onCreate(@Nullable Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				this.setContentView(R.layout.activity_contact_select_people_list);
				((UpCallAppBar)this.findViewById(R.id.appBar))
						.setTitle(this.getIntent().getIntExtra("INTENT_DATA_TITLE_KEY", R.string.CallForwardSelectContactTitle));
				BaseFragment contactSelect = this.getContactSelectFragment();
				FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
				// replace removes whatever fragment the container currently holds before adding
				// this one.
				transaction.replace(R.id.frame_layout_container, contactSelect);
				transaction.commit();
		}

		public static final class Companion {
				public Companion() {
				}

				/**
				 * Overload that takes the Kotlin default-constructor marker; it ignores the marker
				 * and delegates to the no-argument constructor.
				 */
				public Companion(DefaultConstructorMarker $constructor_marker) {
						this();
				}
		}
}
