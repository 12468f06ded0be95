// Stand-in for androidx BackStackRecord (obfuscated name): the transaction that `new a(fragmentManager)` begins.
package e.n.b;

import androidx.fragment.app.FragmentManager;

public class a extends k0 {
    public a(FragmentManager manager) {
        super(manager);
    }
}
