// Stand-in for androidx FragmentActivity (obfuscated name): what fragments return from o0()/getActivity().
package e.n.b;

import androidx.fragment.app.FragmentActivity;

public class o_2 extends FragmentActivity {
}
