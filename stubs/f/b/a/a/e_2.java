// Stand-in for Play Billing's SkuDetails under its obfuscated name (billing answers unpaid; no store gives any).
package f.b.a.a;

public final class e_2 {
}
