// Stand-in for androidx.navigation.ui.NavigationUI (navigation-ui is not served here): ties a bottom navigation to a NavController.
package androidx.navigation.ui;

import android.view.Menu;
import android.view.MenuItem;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import com.google.android.material.navigation.NavigationBarView;

public final class NavigationUI {
    private NavigationUI() {}

    /** A selected item navigates to the destination of the same id; a destination change checks its item. */
    public static void setupWithNavController(NavigationBarView navigationBarView, NavController navController) {
        navigationBarView.setOnItemSelectedListener(item -> onNavDestinationSelected(item, navController));
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            Menu menu = navigationBarView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                for (NavDestination d = destination; d != null; d = d.getParent()) {
                    if (d.getId() == item.getItemId()) {
                        item.setChecked(true);
                        return;
                    }
                }
            }
        });
    }

    /** Navigates to the item's destination, popping back to the graph's start so tabs do not stack. */
    public static boolean onNavDestinationSelected(MenuItem item, NavController navController) {
        NavOptions options = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setRestoreState(true)
                .setPopUpTo(navController.getGraph().getStartDestinationId(), false, true)
                .build();
        try {
            navController.navigate(item.getItemId(), null, options);
            NavDestination current = navController.getCurrentDestination();
            return current != null && current.getId() == item.getItemId();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
