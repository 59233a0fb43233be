/*
 * Carries one media id from a news detail response.
 */
package pl.norririo.treespot.guideRepository.news.model

data class MediaNewsDetailDto(val id: Int)
