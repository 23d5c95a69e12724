/*
 * Selection lives in the Language objects of the caller's mutable list, not in the adapter.
 * setSelectedLanguage rewrites the flags and redraws, and onBindViewHolder renders them as a check
 * icon plus the row's selected state. A click goes through FavoritesLanguageClickListener, and the
 * holder's dispatchLanguageClick selects before it calls back, so the callback already sees the
 * new choice in getSelectedLanguage.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvinex.happynewyear.newyear2020.Gif2020.R
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.Language

/**
 * Single-choice list of languages (row layout item_language). The chosen row is the Language whose
 * isSelected is set; a tap selects its row and then calls onLanguageSelected.
 */
class LanguageAdapter(
    private val languages: MutableList<Language>,
    private val onLanguageSelected: (Language) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /** Selects the language with this code; an unknown code leaves nothing selected. */
    fun setSelectedLanguage(code: String) {
        // Every flag is overwritten, not just the old and new ones. Example: with codes en, de, fr
        // and code de, only the second row ends up selected. Two entries sharing a code would both
        // be selected.
        languages.forEach { it.isSelected = it.code == code }
        notifyDataSetChanged()
    }

    fun hasSelection(): Boolean = languages.any { it.isSelected }

    /**
     * Returns the first selected entry in list order, or null when none is selected.
     */
    fun getSelectedLanguage(): Language? = languages.firstOrNull { it.isSelected }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        holder.ivFlag.setImageResource(language.flagResourceId)
        holder.tvLanguageName.text = language.displayName
        holder.tvLanguageEnglish.text = language.englishName
        // Both are set on every bind because holders are recycled. Otherwise a reused row would
        // keep the check mark of the language it showed before.
        holder.ivSelected.visibility = if (language.isSelected) View.VISIBLE else View.GONE
        holder.itemView.isSelected = language.isSelected
        holder.itemView.setOnClickListener(FavoritesLanguageClickListener(this, holder, language, 2))
    }

    override fun getItemCount(): Int = languages.size

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivFlag: ImageView = itemView.findViewById(R.id.ivFlag)
        val ivSelected: ImageView = itemView.findViewById(R.id.ivSelected)
        val tvLanguageName: TextView = itemView.findViewById(R.id.tvLanguageName)
        val tvLanguageEnglish: TextView = itemView.findViewById(R.id.tvLanguageEnglish)

        companion object {
            /** A row's click: select its language, then tell the screen. */
            @JvmStatic
            fun dispatchLanguageClick(adapter: LanguageAdapter, holder: LanguageViewHolder, language: Language, view: View) {
                // Selecting first means onLanguageSelected runs after the list has already been
                // redrawn with the new choice.
                adapter.setSelectedLanguage(language.code)
                adapter.onLanguageSelected(language)
            }
        }
    }
}
