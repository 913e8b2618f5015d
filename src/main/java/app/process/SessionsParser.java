package app.process;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.k71;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.AppContext;
import app.billing2.Product;
import board.Column;
import board.Layout;
import collections.CollectionCopies;
import collections.CollectionSizes;
import collections.Pile;
import calvenex.Action;
import calvenex.Deal;
import calvenex.Draw;
import calvenex.Flip;
import calvenex.Location;
import calvenex.Move;
import calvenex.TableauHide;
import calvenex.TableauReveal;
import calvenex.Undraw;
import runtime.Preconditions;
import text.IntParsing;
import text.Strings;

public final class SessionsParser implements Parser {
    public static final SessionsParser INSTANCE = new SessionsParser();

    public static Pile parseGroups(String lastNewGameDeal) {
        if (lastNewGameDeal.length() == 0) {
            return new Pile();
        }
        Iterable iterableA1 = Strings.split(lastNewGameDeal, new char[0]);
        ArrayList arrayList = new ArrayList();
        Iterator it = iterableA1.iterator();
        while (true) {
            ArrayList arrayListParse = null;
            if (!it.hasNext()) {
                return new Pile(arrayList);
            }
            String group = (String) it.next();
            if (group.length() != 0) {
                Iterable iterableA12 = Strings.split(group, new char[0]);
                arrayListParse = new ArrayList();
                Iterator it2 = iterableA12.iterator();
                while (it2.hasNext()) {
                    List parts = Strings.split((String) it2.next(), new char[0]);
                    Action actionParse = null;
                    if (!parts.isEmpty()) {
                        // First part names the action, the rest are its arguments
                        List splits = parts.subList(1, parts.size());
                        String code = (String) parts.get(0);
                        switch (code.hashCode()) {
                            case 68:
                                if (code.equals("") && splits.size() == 2) {
                                    Integer index = IntParsing.parseIntOrNull((String) splits.get(0));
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
                                if (code.equals("")) {
                                    actionParse = new Deal();
                                }
                                break;
                            case 77:
                                if (code.equals("") && splits.size() == 2) {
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
                                if (code.equals("") && splits.size() == 1) {
                                    Integer column = IntParsing.parseIntOrNull((String) splits.get(0));
                                    if (column != null) {
                                        actionParse = new TableauHide(column.intValue());
                                    }
                                }
                                break;
                            case 2686:
                                if (code.equals("") && splits.size() == 1) {
                                    Integer column = IntParsing.parseIntOrNull((String) splits.get(0));
                                    if (column != null) {
                                        actionParse = new TableauReveal(column.intValue());
                                    }
                                }
                                break;
                            case 2703:
                                if (code.equals("") && splits.size() == 2) {
                                    Integer index = IntParsing.parseIntOrNull((String) splits.get(0));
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
                                if (code.equals("")) {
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

    public static Layout parseConfig(String string) {
        Preconditions.checkNotNullParameter(string, "string");
        List listY1 = Strings.split(string, new char[0]);
        if (4 <= listY1.size() && listY1.size() < 6) {
            Iterable iterableA1 = Strings.split((CharSequence) listY1.get(0), new char[0]);
            ArrayList arrayList = new ArrayList();
            Iterator it = iterableA1.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String str = (String) it.next();
                Preconditions.checkNotNullParameter(str, "string");
                List listY12 = Strings.split(str, new char[0]);
                Column column = null;
                if (listY12.size() == 2) {
                    List arrayListA_3 = k71.A((String) listY12.get(0));
                    if (arrayListA_3 != null) {
                        List arrayListA_4 = k71.A((String) listY12.get(1));
                        if (arrayListA_4 != null) {
                            column = new Column(new Pile(arrayListA_3), CollectionCopies.toMutableList(arrayListA_4));
                        }
                    }
                }
                if (column != null) {
                    arrayList.add(column);
                }
            }
            Iterable iterableA12 = Strings.split((CharSequence) listY1.get(1), new char[0]);
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = iterableA12.iterator();
            while (it2.hasNext()) {
                List arrayListA_32 = k71.A((String) it2.next());
                Pile pile = null;
                if (arrayListA_32 != null) {
                    pile = new Pile(arrayListA_32);
                }
                if (pile != null) {
                    arrayList2.add(pile);
                }
            }
            List arrayListA_5 = k71.A((String) listY1.get(2));
            if (arrayListA_5 != null) {
                Pile pile2 = new Pile(arrayListA_5);
                List arrayListA_6 = k71.A((String) listY1.get(3));
                if (arrayListA_6 != null) {
                    Pile pile3 = new Pile(arrayListA_6);
                    ArrayList arrayListR0 = new ArrayList();
                    if (listY1.size() == 5) {
                        String str3 = (String) listY1.get(4);
                        if (str3.length() == 0) {
                            arrayListR0 = new ArrayList();
                        } else {
                            Iterable iterableA13 = Strings.split(str3, new char[0]);
                            ArrayList arrayList3 = new ArrayList();
                            Iterator it3 = iterableA13.iterator();
                            while (it3.hasNext()) {
                                List arrayListA_33 = k71.A((String) it3.next());
                                if (arrayListA_33 != null) {
                                    arrayList3.add(arrayListA_33);
                                }
                            }
                            arrayListR0 = CollectionCopies.toMutableList(arrayList3);
                        }
                    }
                    return new Layout(arrayList, arrayList2, pile2, pile3, arrayListR0);
                }
            }
        }
        return null;
    }

    public static ArrayList parseProducts(Purchase purchase) {
        Preconditions.checkNotNullParameter(purchase, "purchase");
        ArrayList arrayList = new ArrayList();
        JSONObject jSONObject = purchase.c;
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
        ArrayList arrayList2 = new ArrayList(CollectionSizes.sizeOrDefault(arrayList));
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
