package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/** Makes the Glide request manager of a lifecycle (Glide's RequestManagerFactory). */
public interface ManagerFactory {
    /**
     * The manager follows the given lifecycle; treeNode gives access to its descendant managers.
     */
    RequestManager createLoader(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context);
}
