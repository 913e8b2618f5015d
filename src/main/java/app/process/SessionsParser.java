/*
 * Turns text back into game data and reads product details from Play Billing purchases.
 * parseGroups rebuilds a deque of turns, each a list of actions, from a delimited move string.
 * parseLayout rebuilds a Layout from a table string and returns null when the overall shape is
 * wrong. parseProducts pulls product ids, a state, a token and an acknowledged flag out of a
 * purchase's JSON. All three methods are static and share no state, and in most places an
 * unreadable piece is skipped rather than failing the whole parse.
 */
package app.process;

import com.android.billingclient.api.Purchase;
import app.util.GameHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.LocationKeys;
import app.billing2.Product;
import ee.britebex.android.solitaire.game.table.TableauPile;
import board.Layout;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArrayDeque;
import calvenex.Action;
import calvenex.Deal;
import calvenex.Draw;
import calvenex.Flip;
import calvenex.Location;
import calvenex.Move;
import calvenex.TableauHide;
import calvenex.TableauReveal;
import calvenex.Undraw;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SessionsParser implements Parser {
    public static final SessionsParser INSTANCE = new SessionsParser();

    /**
     * Reads back CalvenexPlay.toNotation: turns split by '|', a turn's actions by '&', an action's
     * fields by ';'.
     */
    public static ArrayDeque parseGroups(String lastNewGameDeal) {
        // An empty string yields an empty deque straight away.
        if (lastNewGameDeal.length() == 0) {
            return new ArrayDeque();
        }
        // The false argument means case is not ignored, and a limit of 0 means the number of
        // pieces is unlimited.
        Iterable turnTexts = StringsKt.split(lastNewGameDeal, new char[]{'|'}, false, 0);
        ArrayList turns = new ArrayList();
        Iterator it = turnTexts.iterator();
        while (true) {
            // Reset to null on every pass and left null for an empty turn text, so "a||b" yields
            // two turns, not three. A non-empty turn whose actions all fail to parse is still
            // added as an empty list.
            ArrayList turnActions = null;
            if (!it.hasNext()) {
                return new ArrayDeque(turns);
            }
            String turnText = (String) it.next();
            if (turnText.length() != 0) {
                Iterable actionTexts = StringsKt.split(turnText, new char[]{'&'}, false, 0);
                turnActions = new ArrayList();
                Iterator it2 = actionTexts.iterator();
                while (it2.hasNext()) {
                    List parts = StringsKt.split((String) it2.next(), new char[]{';'}, false, 0);
                    Action parsedAction = null;
                    if (!parts.isEmpty()) {
                        // First part names the action, the rest are its arguments
                        List actionArguments = parts.subList(1, parts.size());
                        String code = (String) parts.get(0);
                        // The switch first matches the String hash and then confirms with equals.
                        // One-letter codes hash to their char value ('D' is 68), and two-letter
                        // codes hash to 31 times the first char plus the second, so "TH" is
                        // 31*84+72 = 2676.
                        switch (code.hashCode()) {
                            case 68:
                                // A draw needs exactly an integer and a flag of "1" or "0";
                                // anything else, such as "D;3;yes" or "D;x;1", leaves parsedAction
                                // null, and the action is dropped.
                                if (code.equals("D") && actionArguments.size() == 2) {
                                    Integer index = StringsKt.toIntOrNull((String) actionArguments.get(0));
                                    if (index != null) {
                                        String flag = (String) actionArguments.get(1);
                                        if (Intrinsics.areEqual(flag, "1")) {
                                            parsedAction = new Draw(index.intValue(), true);
                                        } else if (Intrinsics.areEqual(flag, "0")) {
                                            parsedAction = new Draw(index.intValue(), false);
                                        }
                                    }
                                }
                                break;
                            case 70:
                                // Only the code is checked, so "F" followed by any number of extra
                                // fields still parses as a Deal; the same holds for "UF".
                                if (code.equals("F")) {
                                    parsedAction = new Deal();
                                }
                                break;
                            case 77:
                                if (code.equals("M") && actionArguments.size() == 2) {
                                    // Both ends must parse through LocationKeys.parseLocation,
                                    // otherwise the move is dropped.
                                    Location from = LocationKeys.parseLocation((String) actionArguments.get(0));
                                    if (from != null) {
                                        Location to = LocationKeys.parseLocation((String) actionArguments.get(1));
                                        if (to != null) {
                                            parsedAction = new Move(from, to);
                                        }
                                    }
                                }
                                break;
                            case 2676:
                                // Hide and reveal each take exactly one integer column argument.
                                if (code.equals("TH") && actionArguments.size() == 1) {
                                    Integer column = StringsKt.toIntOrNull((String) actionArguments.get(0));
                                    if (column != null) {
                                        parsedAction = new TableauHide(column.intValue());
                                    }
                                }
                                break;
                            case 2686:
                                if (code.equals("TR") && actionArguments.size() == 1) {
                                    Integer column = StringsKt.toIntOrNull((String) actionArguments.get(0));
                                    if (column != null) {
                                        parsedAction = new TableauReveal(column.intValue());
                                    }
                                }
                                break;
                            case 2703:
                                if (code.equals("UD") && actionArguments.size() == 2) {
                                    Integer index = StringsKt.toIntOrNull((String) actionArguments.get(0));
                                    if (index != null) {
                                        String flag = (String) actionArguments.get(1);
                                        if (Intrinsics.areEqual(flag, "1")) {
                                            parsedAction = new Undraw(index.intValue(), true);
                                        } else if (Intrinsics.areEqual(flag, "0")) {
                                            parsedAction = new Undraw(index.intValue(), false);
                                        }
                                    }
                                }
                                break;
                            case 2705:
                                if (code.equals("UF")) {
                                    parsedAction = new Flip();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Unrecognised or malformed actions are skipped silently, so a turn keeps only
                    // its valid actions, in their original order.
                    if (parsedAction != null) {
                        turnActions.add(parsedAction);
                    }
                }
            }
            if (turnActions != null) {
                turns.add(turnActions);
            }
        }
    }

    /**
     * Reads a table from text: 4 or 5 parts split by '|' (the tableau columns, the foundations, the
     * stock, the waste and, optionally, the picked-up stacks); the lists in a part split by '&'; a
     * column's hidden and face-up cards split by '/'; each card list in GameHelpers.deckFromText's form ("id:SR;...").
     */
    public static Layout parseLayout(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        List sections = StringsKt.split(string, new char[]{'|'}, false, 0);
        // Only 4 or 5 sections are accepted; for example, "a|b|c" or a string with six sections
        // returns null.
        if (4 <= sections.size() && sections.size() < 6) {
            Iterable columnTexts = StringsKt.split((CharSequence) sections.get(0), new char[]{'&'}, false, 0);
            ArrayList columns = new ArrayList();
            Iterator it = columnTexts.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String columnText = (String) it.next();
                Intrinsics.checkNotNullParameter(columnText, "string");
                List columnParts = StringsKt.split(columnText, new char[]{'/'}, false, 0);
                TableauPile column = null;
                // A column needs exactly one '/' separating its hidden cards from its face-up
                // cards. Columns that fail to parse are skipped rather than failing the layout, so
                // the result can hold fewer columns than the text lists.
                if (columnParts.size() == 2) {
                    List hiddenCards = GameHelpers.deckFromText((String) columnParts.get(0));
                    if (hiddenCards != null) {
                        List faceUpCards = GameHelpers.deckFromText((String) columnParts.get(1));
                        if (faceUpCards != null) {
                            // Hidden cards go into a deque and face-up cards into a mutable list,
                            // each keeping its text order.
                            column = new TableauPile(new ArrayDeque(hiddenCards), CollectionsKt.toMutableList(faceUpCards));
                        }
                    }
                }
                if (column != null) {
                    columns.add(column);
                }
            }
            Iterable foundationTexts = StringsKt.split((CharSequence) sections.get(1), new char[]{'&'}, false, 0);
            ArrayList foundations = new ArrayList();
            Iterator it2 = foundationTexts.iterator();
            while (it2.hasNext()) {
                // As with the columns, a foundation pile whose cards cannot be read is left out,
                // and the rest are kept.
                List foundationCards = GameHelpers.deckFromText((String) it2.next());
                ArrayDeque pile = null;
                if (foundationCards != null) {
                    pile = new ArrayDeque(foundationCards);
                }
                if (pile != null) {
                    foundations.add(pile);
                }
            }
            // Unlike columns and foundations, an unreadable stock or waste makes the whole layout
            // null.
            List stockCards = GameHelpers.deckFromText((String) sections.get(2));
            if (stockCards != null) {
                ArrayDeque stock = new ArrayDeque(stockCards);
                List wasteCards = GameHelpers.deckFromText((String) sections.get(3));
                if (wasteCards != null) {
                    ArrayDeque waste = new ArrayDeque(wasteCards);
                    ArrayList pickedUp = new ArrayList();
                    // With four sections, or with an empty fifth section, the picked-up list stays
                    // empty.
                    if (sections.size() == 5) {
                        String pickedUpText = (String) sections.get(4);
                        if (pickedUpText.length() == 0) {
                            pickedUp = new ArrayList();
                        } else {
                            Iterable stackTexts = StringsKt.split(pickedUpText, new char[]{'&'}, false, 0);
                            ArrayList stacks = new ArrayList();
                            Iterator it3 = stackTexts.iterator();
                            while (it3.hasNext()) {
                                // Stacks whose cards cannot be read are dropped, so the list can
                                // be shorter than the number of '&'-separated parts.
                                List stackCards = GameHelpers.deckFromText((String) it3.next());
                                if (stackCards != null) {
                                    stacks.add(stackCards);
                                }
                            }
                            pickedUp = (ArrayList) CollectionsKt.toMutableList(stacks);
                        }
                    }
                    return new Layout(columns, foundations, stock, waste, pickedUp);
                }
            }
        }
        return null;
    }

    /** The purchase's own JSON (Play Billing keeps it as its original JSON text). */
    private static JSONObject json(Purchase purchase) {
        // Text that is not valid JSON gives an empty object, and parseProducts then returns an
        // empty list.
        try {
            return new JSONObject(purchase.getOriginalJson());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static ArrayList parseProducts(Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        ArrayList arrayList = new ArrayList();
        JSONObject jSONObject = json(purchase);
        // A "productIds" key takes precedence over a single "productId"; with neither key the
        // result is empty. If "productIds" is present but is not an array, optJSONArray returns
        // null, which also gives an empty list.
        if (jSONObject.has("productIds")) {
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("productIds");
            if (jSONArrayOptJSONArray != null) {
                for (int i = 0; i < jSONArrayOptJSONArray.length(); i++) {
                    arrayList.add(jSONArrayOptJSONArray.optString(i));
                }
            }
        } else if (jSONObject.has("productId")) {
            arrayList.add(jSONObject.optString("productId"));
        }
        // The target capacity matches the number of ids found.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            Intrinsics.checkNotNullExpressionValue(str, "");
            // The state comes from the purchase as a whole, so every product in one purchase gets
            // the same values. A missing "purchaseState" defaults to 1.
            int iOptInt = jSONObject.optInt("purchaseState", 1);
            // The two conditionals map purchaseState 4 to product state 3 and any other value to
            // 2. For example, 0 gives i2 = 1 and then 2, while 4 gives i2 = 2 and then 3.
            int i2 = iOptInt != 4 ? 1 : 2;
            // The token comes from "token", falls back to "purchaseToken", and is an empty string
            // when both are missing. "acknowledged" defaults to true when absent.
            arrayList2.add(new Product(str, i2 != 1 ? i2 != 2 ? 1 : 3 : 2, jSONObject.optString("token", jSONObject.optString("purchaseToken")), jSONObject.optBoolean("acknowledged", true)));
        }
        return arrayList2;
    }
}
