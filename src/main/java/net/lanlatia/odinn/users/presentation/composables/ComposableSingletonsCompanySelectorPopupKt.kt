/*
 * Builds three sample companies, each with a fresh random UUID and a fixed name, and passes them
 * as the items of CompanySelector.
 */
package net.lanlatia.odinn.users.presentation.composables

import androidx.compose.runtime.Composable
import java.util.UUID
import net.lanlatia.odinn.users.data.model.ApiCompany

@Suppress("PropertyName", "FunctionName", "ClassName")
public object `ComposableSingletons$CompanySelectorPopupKt` {
  /**
   * The list is built inside the lambda without remember, so each time it composes it creates new
   * ids for the same three names.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
      val companies: List<ApiCompany> = listOf(
          ApiCompany(
            id = UUID.randomUUID(),
            name = "Company 1",
          ),
          ApiCompany(
            id = UUID.randomUUID(),
            name = "Company 2",
          ),
          ApiCompany(
            id = UUID.randomUUID(),
            name = "Company 3",
          )
      )
      CompanySelector(
        items = companies,
      )
  }
}
