package pl.norririo.library.kotlinUtils.environment

/**
 * Represents the application environment.
 */
enum class AppEnvironment {
	/**
	 * Represents the development environment used during the software development phase.
	 */
	DEV,

	/**
	 * Represents the testing environment used for quality assurance and testing activities.
	 */
	TEST,

	/**
	 * Represents the production environment where the final version of the application is deployed.
	 */
	PROD;

	companion object
}
