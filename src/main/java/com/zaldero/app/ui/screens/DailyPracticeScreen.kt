/*
 * Shows the daily-practice topic list. A one-time effect fetches the exam list, then the syllabus
 * of the first exam, and flattens every subject's topics into one list held in state. The layout
 * reads that state and shows an error message, a loading spinner or the topic list. All items
 * share one busy flag: each item receives it and can set it through its callback.
 */
package com.zaldero.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.TopicOut
import com.zaldero.app.data.await
import com.zaldero.app.ui.theme.Body
import com.zaldero.app.ui.theme.Canvas
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.Poppins

@Composable
fun DailyPracticeScreen(onStartPractice: (AttemptLaunch) -> Unit) {
    // Null means still loading. An empty list after success renders an empty list, not the
    // spinner.
    var topics by remember { mutableStateOf<List<TopicOut>?>(null) }
    // Set by whichever request fails. It is checked before topics, so a failure replaces the
    // spinner.
    var error by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }

    // Loads the first exam's syllabus and flattens all subject topics into one list.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once when the screen enters composition. The syllabus request
        // is made only after the exams request returns Ok.
        when (val examsRes = ApiClient.api.exams().await()) {
            is ApiResult.Err -> error = examsRes.message
            is ApiResult.Ok -> {
                val examId = examsRes.value.firstOrNull()?.id ?: ""
                when (val sylRes = ApiClient.api.syllabus(examId).await()) {
                    is ApiResult.Ok -> topics = sylRes.value.flatMap { it.topics }
                    is ApiResult.Err -> error = sylRes.message
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Canvas),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Daily Practice",
            fontSize = 20.sp,
            fontFamily = Poppins,
            fontWeight = FontWeight.SemiBold,
            color = Headline,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
        )

        // Error comes first, so a failed load never reaches the topic list even if topics were set
        // earlier.
        if (error != null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = error ?: "",
                    fontSize = 13.sp,
                    fontFamily = Poppins,
                    color = Body,
                    modifier = Modifier.padding(horizontal = 40.dp),
                )
            }
            // Leaves the Column content early, so the header stays visible but the spinner and
            // list are skipped.
            return@Column
        }

        if (topics == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = MaroonPrimary)
            }
            return@Column
        }

        LazyColumn(
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The null check above means topics is non-null here. Each item gets the current busy
            // value and a setter for the shared flag.
            items(topics!!) { topic ->
                DailyPracticeItem(topic, onStartPractice, busy) { busy = it }
            }
        }
    }
}
