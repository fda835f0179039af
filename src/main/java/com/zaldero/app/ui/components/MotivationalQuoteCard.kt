/*
 * Renders a quote as a white rounded card, with the text stacked on the left and a fixed-size leaf
 * image on the right, both centered vertically; callers pass only the quote string, and the
 * default sentence is used when none is given.
 */
package com.zaldero.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldero.app.R
import com.zaldero.app.ui.theme.Body
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.PlumSoft
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.White

/** Motivational quote card with a botanical illustration on the right. */
@Composable
fun MotivationalQuoteCard(quote: String = "Small consistent efforts lead to big results.") {
    // Padding before background insets the white card 20dp from the parent edges, while the second
    // padding is the inner gap; swapping their order would paint white to the edges.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(White, RoundedCornerShape(20.dp))
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all width the image box leaves, so long quotes wrap instead of
        // pushing the image out.
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            // The 30sp line height, below the 42sp font size, keeps the decorative mark from
            // adding a tall gap above the quote.
            Text(
                "“",
                color = PlumSoft,
                fontSize = 42.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins,
                lineHeight = 30.sp,
            )
            Text(
                quote,
                color = Headline,
                fontStyle = FontStyle.Italic,
                fontSize = 14.sp,
                lineHeight = 21.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Poppins,
                modifier = Modifier.padding(top = 2.dp),
            )
            Spacer(Modifier.size(6.dp))
            // The attribution is fixed and does not change with the quote.
            Text("— zaldero", color = Body, fontSize = 10.5.sp, fontFamily = Poppins)
        }
        // The image takes 84dp plus 8dp padding, so on a 360dp screen the text gets 360 - 40 - 32
        // - 92 = 196dp.
        Box(Modifier.padding(start = 8.dp), contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(R.drawable.ic_leaf_botanical),
                contentDescription = "Botanical illustration",
                modifier = Modifier.size(84.dp),
            )
        }
    }
}
