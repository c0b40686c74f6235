package com.sysabex.sesplus.activities.callforgood;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ui.main.BaseFragment;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.CallForGoodListener;
import unnamed.CallForGoodViewModel;
import unnamed.ContextModule;
import unnamed.FragmentCallForGoodWelcomeBinding;
import unnamed.MainComponent;
import unnamed.Resource;
import unnamed.ResultStatus;
import unnamed.SesPlusUtils;

/**
 * Loads the welcome page from the URL argument into a WebView. On a successful save, it marks the
 * tone as selected and tells the listener.
 */
public final class CallForGoodWelcomeFragment extends BaseFragment {
    @NotNull
    public static final String URL_KEY = "KEY_URL";
    @Nullable
    public CallForGoodListener listener;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    public FragmentCallForGoodWelcomeBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must run here, before onCreateView, because getViewModelFactory throws until
        // viewModelFactory is set.
        super.onCreate(savedInstanceState);
        // Injecting the CallForGoodWelcomeFragment using the MainComponent
        MainComponent.builder()
                .contextModule(new ContextModule(this))
                .build()
                .injectCallForGoodWelcome(this);
    }

    @Override
    @Nullable
    @SuppressLint("ApplySharedPref")
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Inflating the layout and binding it with the corresponding binding class
        View view = inflater.inflate(R.layout.fragment_call_for_good_welcome, container, false);
        FragmentCallForGoodWelcomeBinding viewDataBinding = FragmentCallForGoodWelcomeBinding.bind(view);

        // Setting the ViewModel for the binding
        CallForGoodViewModel viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(CallForGoodViewModel.class);
        viewDataBinding.setViewModel(viewModel);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "apply(...)");

        binding = viewDataBinding;
        // Uses the view lifecycle, so binding updates stop at onDestroyView rather than at
        // fragment destruction.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Extracting the URL from the arguments and loading it into the WebView
        Bundle arguments = getArguments();
        // With no arguments or no URL, the WebView loads nothing.
        if (arguments != null) {
            String str = arguments.getString(URL_KEY);
            if (str != null) {
                FragmentCallForGoodWelcomeBinding dataBinding = binding;
                // binding was assigned just above, so this branch is not expected to run.
                if (dataBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    dataBinding = null;
                }
                dataBinding.webView.loadUrl(str);
            }
        }

        // Setting the click listener for the save button
        FragmentCallForGoodWelcomeBinding dataBinding = binding;
        if (dataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dataBinding = null;
        }
        dataBinding.saveButton.setOnClickListener(v -> onSaveClick(this, v));

        // Returning the root view of the binding
        return binding.getRoot();
    }

    /**
     * Every click registers another observer on the result LiveData. A LiveData that already holds
     * a value delivers it to a new active observer immediately.
     */
    public static final void onSaveClick(CallForGoodWelcomeFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // Getting the binding and ViewModel
        FragmentCallForGoodWelcomeBinding dataBinding = this$0.binding;
        if (dataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dataBinding = null;
        }
        CallForGoodViewModel viewModel = dataBinding.getViewModel();
        if (viewModel != null) {
            // Observing the result of the save operation
            LiveData<Resource<String>> result = viewModel.getResult();
            if (result != null) {
                // Observes with the fragment as owner, not the view lifecycle owner.
                result.observe(this$0, resource -> onResourceChanged(this$0, resource));
            }
        }
    }

    /**
     * result is read without a null check, so the LiveData must not emit null.
     */
    public static final void onResourceChanged(CallForGoodWelcomeFragment this$0, Resource result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0"); // Checking if the fragment instance is not null

        // Checking the status of the result
        if (result.getState() == ResultStatus.SUCCESS) {
            // Saving the selected tone to SharedPreferences
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this$0.getContext()).edit();
            editor.putBoolean("KEY_CALL_FOR_GOOD_TONE_SELECTED", true);
            // commit writes synchronously, so the flag is stored before onToneSaved runs.
            editor.commit();

            // Notifying the listener that the tone has been saved
            CallForGoodListener listener = this$0.listener;
            // The listener is optional. Without one, a successful save only sets the preference.
            if (listener != null) {
                listener.onToneSaved();
            }
        } else {
            // Displaying an error message
            FragmentActivity activity = this$0.getActivity();
            String info = result.getInfo();
            // A null or whitespace-only info, such as "  ", falls back to the generic error
            // message.
            boolean isBlanked = (info == null || StringsKt.isBlank(info));
            SesPlusUtils.showErrorToast(activity, null, isBlanked ? this$0.getString(R.string.generalProblemOccuredErrorToastMessage) : result.getInfo());
        }
    }

    @Nullable
    public final CallForGoodListener getListener() {
        // Getting the listener for the fragment
        return this.listener;
    }

    @NotNull
    public final ViewModelProvider.Factory getViewModelFactory() {
        // Getting the ViewModel factory for the fragment
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        }

        // Reached only if injection did not run, as when read before onCreate.
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    public final void setListener(@Nullable CallForGoodListener callForGoodListener) {
        this.listener = callForGoodListener;
    }

    // Setting the ViewModel factory for the fragment
    public final void setViewModelFactory(@NotNull ViewModelProvider.Factory factory) {
        Intrinsics.checkNotNullParameter(factory, "<set-?>");
        this.viewModelFactory = factory;
    }

    /**
     * A factory class for creating new instances of [CallForGoodWelcomeFragment].
     */
    public static final class Factory {
        public Factory() {
        }

        /**
         * Delegates to the no-argument constructor. Used only to build Companion.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates a new instance of [CallForGoodWelcomeFragment] with the given URL.
         */
        @NotNull
        public final CallForGoodWelcomeFragment newInstance(@NotNull String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            CallForGoodWelcomeFragment fragment = new CallForGoodWelcomeFragment();
            Bundle args = new Bundle();
            // The same key as URL_KEY, which onCreateView reads.
            args.putString("KEY_URL", url);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * A static instance of the [Factory] class.
     */
    @NotNull
    public static final Factory Companion = new Factory(null);
}
