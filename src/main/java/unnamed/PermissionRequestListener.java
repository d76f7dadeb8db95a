/*
 * Click handler for the permissions onboarding screen. Action 0 asks for whatever permissions are
 * still missing, and any other action goes straight to finishing onboarding.
 */
package unnamed;

import android.view.View;

import com.eltatro.activities.PermissionsOnboardingActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class PermissionRequestListener implements View.OnClickListener {
	public final PermissionsOnboardingActivity activity;
	public final int action;

	public PermissionRequestListener(PermissionsOnboardingActivity permissionsOnboardingActivity, int i) {
		this.action = i;
		this.activity = permissionsOnboardingActivity;
	}

	@Override
	public final void onClick(View view) {
		PermissionsOnboardingActivity permissionsOnboardingActivity = this.activity;
		switch (this.action) {
			case 0:
				int i = PermissionsOnboardingActivity.INITIAL_INDEX;
				permissionsOnboardingActivity.getClass();
				// Gathers every permission from every row whose check result is not 0. A
				// permission listed in several rows is added once per row.
				ArrayList arrayList = new ArrayList();
				Iterator it = permissionsOnboardingActivity.permissionRows.iterator();
				while (it.hasNext()) {
					for (String str : ((PermissionRow) it.next()).permissions) {
						if (DialogHelper.checkSelfPermission(permissionsOnboardingActivity, str) != 0) {
							arrayList.add(str);
						}
					}
				}
				// When nothing is left to ask for, onboarding ends at once. Otherwise the launcher
				// receives the missing permissions as a String array.
				if (arrayList.isEmpty()) {
					permissionsOnboardingActivity.finishOnboarding();
					return;
				} else {
					permissionsOnboardingActivity.permissionLauncher.launch((String[]) arrayList.toArray(new String[0]));
					return;
				}
			default:
				int i2 = PermissionsOnboardingActivity.INITIAL_INDEX;
				permissionsOnboardingActivity.finishOnboarding();
				return;
		}
	}
}
