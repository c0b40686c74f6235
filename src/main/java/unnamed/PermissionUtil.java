/*
 * Checks and requests Android runtime permissions for activities and fragments. For each
 * permission it keeps a flag in the default SharedPreferences under REQUESTED_KEY_PREFIX. The two
 * request methods write these flags before calling the platform request.
 * checkRationaleOrFirstRequest later reads them to tell a first request from a repeat one. Grant
 * checks compare ContextCompat.checkSelfPermission results, or request results, with 0, the
 * granted code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.components.PermissionInformation;

import java.util.ArrayList;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

@SourceDebugExtension({"SMAP\nPermissionUtil.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PermissionUtil.kt\ncom/sysabex/sesplus/util/PermissionUtil\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,145:1\n12474#2,2:146\n18717#2,2:148\n12474#2,2:150\n12474#2,2:152\n12271#2,2:154\n*S KotlinDebug\n*F\n+ 1 PermissionUtil.kt\ncom/sysabex/sesplus/util/PermissionUtil\n*L\n24#1:146,2\n41#1:148,2\n45#1:150,2\n70#1:152,2\n79#1:154,2\n*E\n"})
public final class PermissionUtil {

    // Shared instance used by the static method; besides this, the class holds only the constant
    // prefix, so it has no mutable state.
    @NotNull
    public static final PermissionUtil INSTANCE = new PermissionUtil();

    // A full key is this prefix plus the permission string, e.g.
    // PERMISSION_REQUESTED_android.permission.READ_CONTACTS.
    @NotNull
    public static final String REQUESTED_KEY_PREFIX = "PERMISSION_REQUESTED_";

    private PermissionUtil() {
    }

    // Overwrites both fields of permissionInformation. The types array lists CONTACTS and then
    // CALL_LOG, each only when some permission in its set is not granted, so it is empty when all
    // are granted. z2 true selects PROMPT and false selects SETTINGS.
    @JvmStatic
    public static final void fillPermissionInformation(
        @NotNull Activity activity,
        @NotNull PermissionInformation permissionInformation,
        boolean z2
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissionInformation, "permissionInformation");
        ArrayList list = new ArrayList();
        PermissionUtil permissionUtil = INSTANCE;
        PermissionConstants.PermissionSets permissionSets = PermissionConstants.PermissionSets.INSTANCE;
        if (!permissionUtil.areAllPermissionsGranted(activity, permissionSets.getContactsPermissions())) {
            list.add(PermissionInformation.PermissionType.CONTACTS);
        }
        if (!permissionUtil.areAllPermissionsGranted(activity, permissionSets.getCallLogPermissions())) {
            list.add(PermissionInformation.PermissionType.CALL_LOG);
        }
        permissionInformation.setPermissionTypes(
            (PermissionInformation.PermissionType[]) list.toArray(new PermissionInformation.PermissionType[list.size()])
        );
        permissionInformation.setRequestType(
            z2 ? PermissionInformation.RequestType.PROMPT : PermissionInformation.RequestType.SETTINGS
        );
    }

    // Bit 4 of i2 marks the third argument as omitted, which forces z2 to false and so gives a
    // SETTINGS request type; obj is ignored.
    public static void fillPermissionInformation$default(
        Activity activity,
        PermissionInformation permissionInformation,
        boolean z2,
        int i2,
        Object obj
    ) {
        if ((i2 & 4) != 0) {
            z2 = false;
        }
        fillPermissionInformation(activity, permissionInformation, z2);
    }

    @NotNull
    public final String getRequestedKeyPrefix() {
        return REQUESTED_KEY_PREFIX;
    }

    // Checks against the application instance, not a caller's context, so no activity is needed.
    public final boolean isPermissionGranted(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "permission");
        return ContextCompat.checkSelfPermission(
            BipApplication.getInstance(),
            str
        ) == 0;
    }

    public final boolean areAllPermissionsGranted(
        @NotNull Context context,
        @NotNull String[] strArr
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        // z2 marks a denial, and the loop stops at the first check that is not 0; an empty array
        // leaves z2 false, so the method returns true.
        boolean z2 = false;
        for (String strCheckSelfPermission : strArr) {
            if (
                ContextCompat.checkSelfPermission(
                    context,
                    strCheckSelfPermission
                ) != 0
            ) {
                z2 = true;
                break;
            }
        }
        return !z2;
    }

    // Gives the same result as areAllPermissionsGranted.
    public final boolean hasPermissions(@NotNull Context context, @NotNull String[] strArr) {
        return areAllPermissionsGranted(context, strArr);
    }

    // Returns false at the first non-zero entry, e.g. [0, -1] stops at index 1. An empty array
    // gives true, and a null entry throws when it is unboxed.
    public final boolean areAllResultsGranted(
        @NotNull @NonNull Integer[] numArr
    ) {
        Intrinsics.checkNotNullParameter(numArr, "grantResults");
        int length = numArr.length;
        boolean z2 = false;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                z2 = true;
                break;
            }
            if (numArr[i2].intValue() != 0) {
                break;
            }
            i2++;
        }
        return z2;
    }

    // Returns true as soon as one permission has no rationale to show, and false for an empty
    // array. The platform call is also false for a permission that was never requested, so this
    // result alone does not separate that case.
    public final boolean hasPermanentlyDeniedPermission(
        @NotNull Activity activity,
        @NotNull String[] strArr
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        boolean z2 = false;
        for (String str : strArr) {
            if (
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    str
                )
            ) {
                z2 = true;
                break;
            }
        }
        return z2;
    }

    public final void markAndRequestPermissions(
        @NotNull Activity activity,
        @NotNull String[] strArr,
        int i2
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        SharedPreferences sharedPreferencesGetDefaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            activity
        );
        Intrinsics.checkNotNullExpressionValue(sharedPreferencesGetDefaultSharedPreferences, "getDefaultSharedPreferences(...)");
        // apply writes to disk asynchronously, but the in-memory preferences hold the flag at
        // once, so a check right after the request already sees it.
        for (String str : strArr) {
            sharedPreferencesGetDefaultSharedPreferences
                .edit()
                .putBoolean(REQUESTED_KEY_PREFIX + str, true)
                .apply();
        }
        // The flags are set whatever the user answers, so later calls with z2 true stop treating
        // these permissions as a first request.
        ActivityCompat.requestPermissions(activity, strArr, i2);
    }

    public final void requestPermissionsForFragment(
        @NotNull Fragment fragment,
        @NotNull String[] strArr,
        int i2
    ) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        // This is the same default preferences file the activity variant uses, so
        // checkRationaleOrFirstRequest reads flags from both.
        SharedPreferences sharedPreferencesGetDefaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            fragment.getContext()
        );
        Intrinsics.checkNotNullExpressionValue(sharedPreferencesGetDefaultSharedPreferences, "getDefaultSharedPreferences(...)");
        for (String str : strArr) {
            sharedPreferencesGetDefaultSharedPreferences
                .edit()
                .putBoolean(REQUESTED_KEY_PREFIX + str, true)
                .apply();
        }
        // The result goes to the fragment's onRequestPermissionsResult, not the activity's.
        fragment.requestPermissions(strArr, i2);
    }

    public final boolean shouldShowRationale(
        @NotNull Activity activity,
        @NotNull String[] strArr
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        // false skips the flag scan, so a permission that was never requested gives false here.
        return checkRationaleOrFirstRequest(activity, strArr, false);
    }

    public final boolean shouldShowRationaleForFragment(
        @NotNull Fragment fragment,
        @NotNull String[] strArr
    ) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        // Unlike shouldShowRationale this passes true, so a set with no stored flags also returns
        // true.
        return checkRationaleForFragment(fragment, strArr, true);
    }

    public final boolean checkRationaleForFragment(
        @NotNull Fragment fragment,
        @NotNull String[] strArr,
        boolean z2
    ) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        // requireActivity throws IllegalStateException if the fragment has no host activity.
        FragmentActivity fragmentActivityRequireActivity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity(...)");
        return checkRationaleOrFirstRequest(fragmentActivityRequireActivity, strArr, z2);
    }

    // With z2 true, returns true when no permission has a stored flag; only the key's presence
    // counts, not its value. Otherwise returns true if any permission should show a rationale.
    // Example: for [A, B] with only B flagged, the scan breaks at B and the rationale loop
    // decides.
    public final boolean checkRationaleOrFirstRequest(
        @NotNull Activity activity,
        @NotNull String[] strArr,
        boolean z2
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        if (z2) {
            SharedPreferences sharedPreferencesGetDefaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                activity
            );
            Intrinsics.checkNotNullExpressionValue(sharedPreferencesGetDefaultSharedPreferences, "getDefaultSharedPreferences(...)");
            int length = strArr.length;
            int i2 = 0;
            // None of the permissions was requested before: this is the first request
            while (true) {
                if (i2 >= length) {
                    // An empty array gets here at once and gives true; with z2 false it gives
                    // false at the end instead.
                    return true;
                }
                if (
                    sharedPreferencesGetDefaultSharedPreferences.contains(
                        REQUESTED_KEY_PREFIX + strArr[i2]
                    )
                ) {
                    break;
                }
                i2++;
            }
        }
        // One permission for which the platform suggests a rationale is enough for true.
        for (String str : strArr) {
            if (
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    str
                )
            ) {
                return true;
            }
        }
        return false;
    }
}
