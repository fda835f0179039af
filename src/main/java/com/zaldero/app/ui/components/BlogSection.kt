/*
 * Shows a header row and a horizontally scrolling strip of blog cards built from a fixed private
 * list of posts. Taps never navigate here; they pass a URL string up to the caller's onOpen, which
 * ignores them by default. The header link sends the blog index URL, and each card sends its own
 * post's url through onRead. BlogCard draws one card: a coloured thumbnail band with a category
 * pill at its lower left, then date, title and a Read More label.
 */
package com.zaldero.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.PlumSoft
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.Secondary
import com.zaldero.app.ui.theme.White

/**
 * Fixed data behind the LazyRow; each entry's url is exactly what a tap on its card hands to
 * onOpen.
 */
private val demoPosts = listOf(
    BlogPost("Strategy", Color(0xFF6E5E92), Color(0xFFECE8F5),
        "12 Aug 2026", "The 90-Day APFC 2026 Study Plan That Actually Works",
        Color(0xFF8A7BB8), "https://learning-portal.example/blog/apfc-90-day-study-plan/"),
    BlogPost("Labour Laws", MaroonPrimary, PlumSoft,
        "05 Aug 2026", "EPF vs ESI vs NPS: Social Security Simplified",
        Color(0xFF9C5A78), "https://learning-portal.example/blog/epf-esi-nps-social-security-simplified/")
)

@Composable
fun BlogSection(onOpen: (String) -> Unit = {}) {
    // Turns a card tap into the String that onOpen expects, so BlogCard only needs its own post.
    val onRead: (BlogPost) -> Unit = { post -> onOpen(post.url) }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Latest from Blog", color = Headline, fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
            // Only this label is clickable, and it sends the blog index URL rather than any post's
            // url.
            Text("View All →",
                modifier = Modifier.clickable { onOpen("https://learning-portal.example/blog/") },
                color = MaroonPrimary, fontSize = 12.sp, fontWeight = FontWeight.Medium,
                fontFamily = Poppins)
        }
        Spacer(modifier = Modifier.height(10.dp))
        // contentPadding, unlike padding on the row itself, insets the first and last cards by
        // 20dp to line up with the header, while scrolled cards can still reach the screen edges.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each card's lambda captures its own post, so a tap opens that post's url.
            items(demoPosts) { post -> BlogCard(post, onClick = { onRead(post) }) }
        }
    }
}

@Composable
private fun BlogCard(post: BlogPost, onClick: () -> Unit = {}) {
    // clickable comes after background, so the whole 196dp-wide card, thumbnail included, is the
    // tap target.
    Column(
        modifier = Modifier
            .width(196.dp)
            .background(White, RoundedCornerShape(18.dp))
            .clickable(onClick = onClick)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(84.dp)
                .background(post.thumb, RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp))
        ) {
            Box(
                modifier = Modifier.align(Alignment.BottomStart).padding(8.dp)
                    .background(post.categoryBg, RoundedCornerShape(50))
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            ) {
                Text(post.category, color = post.categoryTint, fontSize = 9.5.sp,
                    fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
            }
        }
        Column(modifier = Modifier.padding(11.dp)) {
            Text(post.date, color = Secondary, fontSize = 9.5.sp, fontFamily = Poppins)
            Spacer(modifier = Modifier.height(3.dp))
            // Titles longer than two lines are cut off, so the title takes at most 2 × 16sp = 32sp
            // of height.
            Text(post.title, color = Headline, fontSize = 12.sp, fontWeight = FontWeight.Medium,
                fontFamily = Poppins, lineHeight = 16.sp, maxLines = 2)
            Spacer(modifier = Modifier.height(7.dp))
            // This label has no click handler of its own; taps on it reach the card's clickable.
            Text("Read More →", color = MaroonPrimary, fontSize = 10.5.sp,
                fontWeight = FontWeight.Medium, fontFamily = Poppins)
        }
    }
}
