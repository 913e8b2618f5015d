/*
 * Lets an object's colour theme be read and replaced.
 */
package app.theme

/**
 * Anything that draws in a theme's colours. Kotlin implementors override the property, Java ones
 * write getTheme and setTheme.
 */
interface Themeable {
    var theme: Theme
}
