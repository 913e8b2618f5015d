/*
 * Feeds finished games into a list view as leaderboard rows, each showing a one-based rank with
 * the finish date and a formatted score. The owner supplies the theme, locale, scoring and view
 * binding. The constructor sets the mode, and getView casts the owner to the matching type. Rows
 * on the screen get a click listener for their game. Rows in the prompt highlight the game whose
 * id matches the prompt's activeId.
 */
package app.game

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import ee.britebex.android.solitaire.R
import ee.britebex.android.view.button.ButtonView
import ee.britebex.android.view.text.TextView
import app.display.HostedPanel
import ee.britebex.android.solitaire.data.FinishedGame
import app.prompts.LeaderboardPrompt
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The constructor used fixes the mode, which picks the row layout and the type that owner
 * holds.
 */
internal class LeaderboardAdapter : ArrayAdapter<FinishedGame> {

    /**
     * Stays DEFAULT_MODE with the screen constructor; any other value sends getView to the prompt
     * branch.
     */
    private var mode = DEFAULT_MODE
    private val owner: HostedPanel

    constructor(screen: LeaderboardScreen, activity: Activity, items: List<FinishedGame>) :
        super(activity, R.layout.leaderboard_element, items) {
        owner = screen
    }

    constructor(prompt: LeaderboardPrompt, activity: Activity, items: List<FinishedGame>) :
        super(activity, R.layout.leaderboard_prompt_element, items) {
        // Mode 1 selects the prompt branch in getView, which casts owner to LeaderboardPrompt.
        mode = 1
        owner = prompt
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var container: View? = null
        var holder: ThemeApplier? = null
        when (mode) {
            DEFAULT_MODE -> {
                if (convertView != null) {
                    container = convertView
                    // A recycled view gets a fresh holder from new view lookups. The theme and
                    // binding are applied only on the inflate path below, so a recycled view keeps
                    // what was applied when it was first created.
                    holder = createHolder(container)
                } else {
                    val inflater =
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    container = inflater.inflate(R.layout.leaderboard_element, parent, false)
                    holder = createHolder(container)
                    holder.theme = (owner as LeaderboardScreen).theme
                    (owner as LeaderboardScreen).bindViews(
                        holder.titleText,
                        holder.subtitleText,
                        holder.themeButton
                    )
                }
                val item = getItem(position)
                if (item != null) {
                    // The listener is replaced on every bind so that a recycled row acts on the
                    // game now at this position, not the one it showed before.
                    holder.themeButton.setOnClickListener(
                        GameOptionsClickListener(
                            owner as LeaderboardScreen,
                            item,
                            1
                        )
                    )
                    // A new formatter is built for each row with the owner's locale; the pattern
                    // gives the day, the short month and the full year.
                    val format = SimpleDateFormat("d MMM yyyy", (owner as LeaderboardScreen).locale)
                    val title = format.format(Date(item.dateFinished))
                    // Position is zero-based, so the first row reads "1. " followed by the date.
                    holder.titleText.text = (position + 1).toString() + ". " + title
                    // After the explicit casts above, Kotlin smart-casts the private val owner, so
                    // scoringMode is read without another cast.
                    holder.subtitleText.text = item.formatScore(owner.scoringMode)
                }
            }

            else -> {
                if (convertView != null) {
                    container = convertView
                } else {
                    val inflater =
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    container = inflater.inflate(R.layout.leaderboard_prompt_element, parent, false)
                }
                // The prompt branch looks up both text views and applies the theme and binding on
                // every call, whether or not the view is recycled.
                val title = container.findViewById<TextView>(R.id.leaderboard_element_date)
                title.theme = (owner as LeaderboardPrompt).theme
                owner.bindView(title)
                val subtitle =
                    container.findViewById<TextView>(R.id.leaderboard_element_time)
                subtitle.theme = owner.theme
                owner.bindView(subtitle)
                val item = getItem(position)
                if (item != null) {
                    val format = SimpleDateFormat("d MMM yyyy", owner.locale)
                    val titleStr = format.format(Date(item.dateFinished))
                    title.text = (position + 1).toString() + ". " + titleStr
                    subtitle.text = item.formatScore(owner.scoring)
                    // Both outcomes set the flag explicitly because a recycled view keeps the
                    // highlight from the row it showed before.
                    if (item.id == (owner as LeaderboardPrompt).activeId) {
                        title.isHighlighted = true
                        subtitle.isHighlighted = true
                    } else {
                        title.isHighlighted = false
                        subtitle.isHighlighted = false
                    }
                }
            }
        }
        return container
    }

    companion object {

        private const val DEFAULT_MODE = 0

        /**
         * Visible across the module. It expects a view inflated from a layout that has the date,
         * time and delete ids.
         */
        internal fun createHolder(container: View): ThemeApplier {
            val titleView =
                container.findViewById<TextView>(R.id.leaderboard_element_date)
            val subtitleView =
                container.findViewById<TextView>(R.id.leaderboard_element_time)
            val deleteButton =
                container.findViewById<ButtonView>(R.id.leaderboard_element_delete)
            return ThemeApplier(titleView, subtitleView, deleteButton)
        }
    }
}
