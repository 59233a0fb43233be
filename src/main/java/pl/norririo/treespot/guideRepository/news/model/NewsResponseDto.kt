/*
 * Models the news list response whose entries NewsNetworkRepository maps to News.
 */
package pl.norririo.treespot.guideRepository.news.model

data class NewsResponseDto(
    val status: String,
    val news: List<NewsDto>
)
