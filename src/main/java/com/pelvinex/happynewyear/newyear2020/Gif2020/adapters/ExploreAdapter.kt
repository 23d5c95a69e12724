/*
 * Shows ExploreCategory rows as a name plus a Glide-loaded image. updateCategories swaps the whole
 * list. Clicks go through CategoryExploreClickListener, and the companion's dispatchExploreClick
 * forwards a category to onCategoryClick, which defaults to doing nothing.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvinex.happynewyear.newyear2020.Gif2020.databinding.ItemExploreCategoryBinding
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.ExploreCategory

/**
 * Grid of explore categories (item_explore_category): the category's name and its preview image,
 * or its local drawable until a preview URL is known.
 */
class ExploreAdapter(
    private var categories: List<ExploreCategory>,
    private val onCategoryClick: (ExploreCategory) -> Unit = {}
) : RecyclerView.Adapter<ExploreAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemExploreCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemExploreCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.binding.categoryName.text = category.name
        // load gets the URL when previewImageUrl is non-null and the drawable id otherwise. The
        // same id serves as the placeholder while the URL loads, so the card is never blank.
        // into() clears the holder's earlier request when the view is rebound.
        Glide.with(holder.itemView)
            .load(category.previewImageUrl ?: category.defaultImageResId)
            .placeholder(category.defaultImageResId)
            .into(holder.binding.categoryImage)
        holder.itemView.setOnClickListener(CategoryExploreClickListener(this, category, 1))
    }

    override fun getItemCount(): Int = categories.size

    // Keeps the new list by reference. notifyDataSetChanged redraws every row, because no diff is
    // computed.
    fun updateCategories(newCategories: List<ExploreCategory>) {
        categories = newCategories
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Static for Java callers. It is the route from outside into the private onCategoryClick.
         */
        @JvmStatic
        fun dispatchExploreClick(adapter: ExploreAdapter, category: ExploreCategory, view: View) {
            adapter.onCategoryClick(category)
        }
    }
}
