package base;

import com.telmefen.uicommon.common_features.ConnectionErrorFragment;

/**
 * The fragment component's injection of ConnectionErrorFragment (its Hilt base casts the
 * component to this).
 */
public interface ConnectionErrorComponent {
    void injectConnectionErrorFragment(ConnectionErrorFragment connectionErrorFragment);
}
