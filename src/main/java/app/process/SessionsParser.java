package app.process;

import com.android.billingclient.api.Purchase;
import app.util.GameHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.AppContext;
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
import app.checks.Preconditions;
import kotlin.text.StringsKt;

public final class SessionsParser implements Parser {
    public static final SessionsParser INSTANCE = new SessionsParser();

    /**
     * Reads back CalvenexPlay.toNotation: turns split by '|', a turn's actions by '&', an action's
     * fields by ';'.
     */
    public static ArrayDeque parseGroups(String lastNewGameDeal) {
        if (lastNewGameDeal.length() == 0) {
            return new ArrayDeque();
        }
        Iterable iterableA1 = StringsKt.split(lastNewGameDeal, new char[]{'|'}, false, 0);
        ArrayList arrayList = new ArrayList();
        Iterator it = iterableA1.iterator();
        while (true) {
            ArrayList arrayListParse = null;
            if (!it.hasNext()) {
                return new ArrayDeque(arrayList);
            }
            String group = (String) it.next();
            if (group.length() != 0) {
                Iterable iterableA12 = StringsKt.split(group, new char[]{'&'}, false, 0);
                arrayListParse = new ArrayList();
                Iterator it2 = iterableA12.iterator();
                while (it2.hasNext()) {
                    List parts = StringsKt.split((String) it2.next(), new char[]{';'}, false, 0);
                    Action actionParse = null;
                    if (!parts.isEmpty()) {
                        // First part names the action, the rest are its arguments
                        List splits = parts.subList(1, parts.size());
                        String code = (String) parts.get(0);
                        switch (code.hashCode()) {
                            case 68:
                                if (code.equals("D") && splits.size() == 2) {
                                    Integer index = StringsKt.toIntOrNull((String) splits.get(0));
                                    if (index != null) {
                                        String flag = (String) splits.get(1);
                                        if (Preconditions.areEqual(flag, "1")) {
                                            actionParse = new Draw(index.intValue(), true);
                                        } else if (Preconditions.areEqual(flag, "0")) {
                                            actionParse = new Draw(index.intValue(), false);
                                        }
                                    }
                                }
                                break;
                            case 70:
                                if (code.equals("F")) {
                                    actionParse = new Deal();
                                }
                                break;
                            case 77:
                                if (code.equals("M") && splits.size() == 2) {
                                    Location from = AppContext.parseLocation((String) splits.get(0));
                                    if (from != null) {
                                        Location to = AppContext.parseLocation((String) splits.get(1));
                                        if (to != null) {
                                            actionParse = new Move(from, to);
                                        }
                                    }
                                }
                                break;
                            case 2676:
                                if (code.equals("TH") && splits.size() == 1) {
                                    Integer column = StringsKt.toIntOrNull((String) splits.get(0));
                                    if (column != null) {
                                        actionParse = new TableauHide(column.intValue());
                                    }
                                }
                                break;
                            case 2686:
                                if (code.equals("TR") && splits.size() == 1) {
                                    Integer column = StringsKt.toIntOrNull((String) splits.get(0));
                                    if (column != null) {
                                        actionParse = new TableauReveal(column.intValue());
                                    }
                                }
                                break;
                            case 2703:
                                if (code.equals("UD") && splits.size() == 2) {
                                    Integer index = StringsKt.toIntOrNull((String) splits.get(0));
                                    if (index != null) {
                                        String flag = (String) splits.get(1);
                                        if (Preconditions.areEqual(flag, "1")) {
                                            actionParse = new Undraw(index.intValue(), true);
                                        } else if (Preconditions.areEqual(flag, "0")) {
                                            actionParse = new Undraw(index.intValue(), false);
                                        }
                                    }
                                }
                                break;
                            case 2705:
                                if (code.equals("UF")) {
                                    actionParse = new Flip();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (actionParse != null) {
                        arrayListParse.add(actionParse);
                    }
                }
            }
            if (arrayListParse != null) {
                arrayList.add(arrayListParse);
            }
        }
    }

    /**
     * Reads a table from text: 4 or 5 parts split by '|' (the tableau columns, the foundations, the
     * stock, the waste and, optionally, the picked-up stacks); the lists in a part split by '&'; a
     * column's hidden and face-up cards split by '/'; each card list in GameHelpers.deckFromText's form ("id:SR;...").
     */
    public static Layout parseConfig(String string) {
        Preconditions.checkNotNullParameter(string, "string");
        List listY1 = StringsKt.split(string, new char[]{'|'}, false, 0);
        if (4 <= listY1.size() && listY1.size() < 6) {
            Iterable iterableA1 = StringsKt.split((CharSequence) listY1.get(0), new char[]{'&'}, false, 0);
            ArrayList arrayList = new ArrayList();
            Iterator it = iterableA1.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String str = (String) it.next();
                Preconditions.checkNotNullParameter(str, "string");
                List listY12 = StringsKt.split(str, new char[]{'/'}, false, 0);
                TableauPile column = null;
                if (listY12.size() == 2) {
                    List arrayListA_3 = GameHelpers.deckFromText((String) listY12.get(0));
                    if (arrayListA_3 != null) {
                        List arrayListA_4 = GameHelpers.deckFromText((String) listY12.get(1));
                        if (arrayListA_4 != null) {
                            column = new TableauPile(new ArrayDeque(arrayListA_3), CollectionsKt.toMutableList(arrayListA_4));
                        }
                    }
                }
                if (column != null) {
                    arrayList.add(column);
                }
            }
            Iterable iterableA12 = StringsKt.split((CharSequence) listY1.get(1), new char[]{'&'}, false, 0);
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = iterableA12.iterator();
            while (it2.hasNext()) {
                List arrayListA_32 = GameHelpers.deckFromText((String) it2.next());
                ArrayDeque pile = null;
                if (arrayListA_32 != null) {
                    pile = new ArrayDeque(arrayListA_32);
                }
                if (pile != null) {
                    arrayList2.add(pile);
                }
            }
            List arrayListA_5 = GameHelpers.deckFromText((String) listY1.get(2));
            if (arrayListA_5 != null) {
                ArrayDeque pile2 = new ArrayDeque(arrayListA_5);
                List arrayListA_6 = GameHelpers.deckFromText((String) listY1.get(3));
                if (arrayListA_6 != null) {
                    ArrayDeque pile3 = new ArrayDeque(arrayListA_6);
                    ArrayList arrayListR0 = new ArrayList();
                    if (listY1.size() == 5) {
                        String str3 = (String) listY1.get(4);
                        if (str3.length() == 0) {
                            arrayListR0 = new ArrayList();
                        } else {
                            Iterable iterableA13 = StringsKt.split(str3, new char[]{'&'}, false, 0);
                            ArrayList arrayList3 = new ArrayList();
                            Iterator it3 = iterableA13.iterator();
                            while (it3.hasNext()) {
                                List arrayListA_33 = GameHelpers.deckFromText((String) it3.next());
                                if (arrayListA_33 != null) {
                                    arrayList3.add(arrayListA_33);
                                }
                            }
                            arrayListR0 = (ArrayList) CollectionsKt.toMutableList(arrayList3);
                        }
                    }
                    return new Layout(arrayList, arrayList2, pile2, pile3, arrayListR0);
                }
            }
        }
        return null;
    }

    /** The purchase's own JSON (Play Billing keeps it as its original JSON text). */
    private static JSONObject json(Purchase purchase) {
        try {
            return new JSONObject(purchase.getOriginalJson());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static ArrayList parseProducts(Purchase purchase) {
        Preconditions.checkNotNullParameter(purchase, "purchase");
        ArrayList arrayList = new ArrayList();
        JSONObject jSONObject = json(purchase);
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
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            Preconditions.checkNotNullExpressionValue(str, "");
            int iOptInt = jSONObject.optInt("purchaseState", 1);
            int i2 = iOptInt != 4 ? 1 : 2;
            arrayList2.add(new Product(str, i2 != 1 ? i2 != 2 ? 1 : 3 : 2, jSONObject.optString("token", jSONObject.optString("purchaseToken")), jSONObject.optBoolean("acknowledged", true)));
        }
        return arrayList2;
    }
}
