/*
 * Binds a fixed list of CategoryItem to cards inflated through ItemCategoryCardBinding. Each bind
 * sets the icon, title and description and attaches a CategoryExploreClickListener built from the
 * adapter and the item. The nested holder's companion dispatchCategoryClick forwards an item to
 * the private onCategoryClick callback.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvinex.happynewyear.newyear2020.Gif2020.databinding.ItemCategoryCardBinding
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.CategoryItem

/**
 * The main screen's category cards (row layout item_category_card): icon, title and description; a
 * tap hands the card's CategoryItem to onCategoryClick.
 */
class CategoryAdapter(
    private val categories: List<CategoryItem>,
    private val onCategoryClick: (CategoryItem) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = categories[position]
        holder.binding.categoryIcon.setImageResource(item.iconResId)
        holder.binding.categoryTitle.text = item.title
        holder.binding.categoryDescription.text = item.description
        // A new listener is made on every bind, so a recycled card reports the item it now shows,
        // not the one it was first bound to.
        holder.itemView.setOnClickListener(CategoryExploreClickListener(this, item, 0))
    }

    override fun getItemCount(): Int = categories.size

    class CategoryViewHolder(val binding: ItemCategoryCardBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            @JvmStatic
            fun dispatchCategoryClick(adapter: CategoryAdapter, item: CategoryItem, view: View) {
                adapter.onCategoryClick(item)
            }
        }
    }
}
