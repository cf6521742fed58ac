/*
 * Shows the loader's splash ad inside a given container. It does nothing when either the ad or the
 * container is null.
 */
package ads.mediation.gdt.tasks;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class ContainerRenderRunnable implements Runnable {
    public final SplashAdLoader owner;
    public final ViewGroup container;

    public ContainerRenderRunnable(SplashAdLoader owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void run() {
        if (owner.splashAd != null && container != null) {
            // Any existing children are cleared before the splash is shown.
            container.removeAllViews();
            Context currentContext = container.getContext();
            ViewGroup contentContainer = null;
            boolean isActivityContext = currentContext instanceof Activity;
            // When the context is not an Activity, contentContainer stays null, so an unattached
            // container is passed straight to showInContainer without the temporary attach step.
            if (isActivityContext) {
                Activity activity = (Activity) currentContext;
                contentContainer = (ViewGroup) activity.findViewById(android.R.id.content);
            }
            if (container.getParent() == null) {
                // 容器未挂载时，先以透明方式挂到 content 上展示，展示后再移除并恢复透明度
                if (contentContainer != null) {
                    container.setAlpha(0);
                    contentContainer.addView(container);
                }
                owner.showInContainer(container);
                if (contentContainer != null) {
                    contentContainer.removeView(container);
                    container.setAlpha(1);
                }
            } else {
                // A container that already has a parent is used where it sits, and its alpha is
                // left untouched.
                owner.showInContainer(container);
            }
        }
    }
}
